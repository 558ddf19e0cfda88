/*
 * Builds phone-verification IQ requests and sends them to the server. Each public method ignores
 * an empty phone and encrypts sensitive values with DesCipher.encrypt, passing
 * TalreraService.getUsbPort(). It collects those values as IqChild elements and builds the request
 * XML for a namespace looked up in XmppNamespaces. Requests go through
 * TalreraService.instance.processOpenStreamFunc while isLoggedIn is false and through
 * IqPacketSender.send once logged in; requestVerifyCode is the exception and always uses the
 * open-stream path. Exceptions are printed and swallowed, so callers get no failure signal.
 */
package net.calnovan;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;

public class PhoneVerificationManager {
	
	/**
	 * The single shared instance, created lazily on the first getInstance call.
	 */
	private static PhoneVerificationManager instance = null;
	public static PhoneVerificationManager getInstance(){
		if(null == instance){
			instance = new PhoneVerificationManager();
		}
		return instance;
	}
	/**
	 * Sends the phone, an optional uniqueid, the server version, and oper as type. The uniqueid
	 * child is added only when the service instance exists and returns a non-empty uuid, which is
	 * encrypted before sending. Nothing is sent when TalreraService.instance is null, whatever the
	 * login state.
	 */
	public void requestVerifyCode(String phone, String oper){
		try{
			if(!TextUtils.isEmpty(phone)){
				ArrayList<IqChild> itemList = new ArrayList<IqChild>();
				IqChild tmpPhone = new IqChild("phone");
				String encryptPhone = DesCipher.encrypt(phone, TalreraService.getUsbPort());
				tmpPhone.setValue(encryptPhone);
				itemList.add(tmpPhone);
				
				if(null != TalreraService.instance){
					String encryptUuid = TalreraService.instance.getUuid();
					if(!TextUtils.isEmpty(encryptUuid)){
						IqChild tmpUuid = new IqChild("uniqueid");
						encryptUuid = DesCipher.encrypt(encryptUuid, TalreraService.getUsbPort());
						tmpUuid.setValue(encryptUuid);
						itemList.add(tmpUuid);
					}
				}
				IqChild tmpVersion = new IqChild("version");
				tmpVersion.setValue(App.serverVersion);
				itemList.add(tmpVersion);
				IqChild tmpOper = new IqChild("type");
				tmpOper.setValue(oper);
				itemList.add(tmpOper);
				
				// buildRequest is used here and in the other code-request methods, while the
				// requests carrying a verify code or password use buildRequestAlt.
				String xmlString = IqPacketSender.buildRequest(itemList, XmppNamespaces.getInstance().getNamespace("jabber:iq:registercheck:createverifycode"), "jabber:iq:registercheck:createverifycode");
				if(null != TalreraService.instance){
					TalreraService.instance.processOpenStreamFunc(xmlString);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks whether a phone is registered; only the encrypted phone is sent.
	 */
	public void checkPhoneRegistered(String phone){
		try{
			if(!TextUtils.isEmpty(phone)){
				ArrayList<IqChild> itemList = new ArrayList<IqChild>();
				IqChild tmpPhone = new IqChild("phone");
				String encryptPhone = DesCipher.encrypt(phone, TalreraService.getUsbPort());
				tmpPhone.setValue(encryptPhone);
				itemList.add(tmpPhone);
				
				String xmlString = IqPacketSender.buildRequest(itemList, XmppNamespaces.getInstance().getNamespace("jabber:iq:registercheck:phone"), "jabber:iq:registercheck:phone");
				
				// Before login the request takes the open-stream path, and it is dropped silently
				// when there is no service instance.
				if(!isLoggedIn()) {
					if ( null != TalreraService.instance){
						TalreraService.instance.processOpenStreamFunc(xmlString);
					}
				} else {
					IqPacketSender.send(xmlString);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the same children as requestVerifyCode minus type, under the password-code namespace,
	 * and switches to IqPacketSender.send when logged in.
	 */
	public void requestPasswdVerifyCode(String phone){
		try{
			if(!TextUtils.isEmpty(phone)){
				ArrayList<IqChild> itemList = new ArrayList<IqChild>();
				IqChild tmpPhone = new IqChild("phone");
				String encryptPhone = DesCipher.encrypt(phone, TalreraService.getUsbPort());
				tmpPhone.setValue(encryptPhone);
				itemList.add(tmpPhone);
				
				if(null != TalreraService.instance){
					String encryptUuid = TalreraService.instance.getUuid();
					if(!TextUtils.isEmpty(encryptUuid)){
						IqChild tmpUuid = new IqChild("uniqueid");
						encryptUuid = DesCipher.encrypt(encryptUuid, TalreraService.getUsbPort());
						tmpUuid.setValue(encryptUuid);
						itemList.add(tmpUuid);
					}
				}
				IqChild tmpVersion = new IqChild("version");
				tmpVersion.setValue(App.serverVersion);
				itemList.add(tmpVersion);
				String xmlString = IqPacketSender.buildRequest(itemList, XmppNamespaces.getInstance().getNamespace("jabber:iq:registercheck:createpasswdverifycode"), "jabber:iq:registercheck:createpasswdverifycode");
				
				if(!isLoggedIn()) {
					if (null != TalreraService.instance){
						TalreraService.instance.processOpenStreamFunc(xmlString);
					}
				} else {
					IqPacketSender.send(xmlString);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Only phone is checked for emptiness. verifycode and passwd are encrypted as given, and any
	 * exception thrown while encrypting them lands in the catch block, so nothing is sent.
	 */
	public void resetPasswordByPhone(String phone, String verifycode, String passwd){
		try{
			if(!TextUtils.isEmpty(phone)){
				ArrayList<IqChild> itemList = new ArrayList<IqChild>();
				IqChild tmpPhone = new IqChild("phone");
				String encryptPhone = DesCipher.encrypt(phone, TalreraService.getUsbPort());
				tmpPhone.setValue(encryptPhone);
				itemList.add(tmpPhone);
				
				IqChild tmpVerifyCode = new IqChild("verifycode");
				String encryptCode = DesCipher.encrypt(verifycode, TalreraService.getUsbPort());
				tmpVerifyCode.setValue(encryptCode);
				itemList.add(tmpVerifyCode);
				
				IqChild tmpPasswd = new IqChild("newpasswd");
				String encryptPasswd = DesCipher.encrypt(passwd, TalreraService.getUsbPort());
				tmpPasswd.setValue(encryptPasswd);
				itemList.add(tmpPasswd);
				
				
				String xmlString = IqPacketSender.buildRequestAlt(itemList, XmppNamespaces.getInstance().getNamespace("jabber:iq:registercheck:phoneresetpasswd"), "jabber:iq:registercheck:phoneresetpasswd");
				
				if(!isLoggedIn()) {
					if (null != TalreraService.instance){
						TalreraService.instance.processOpenStreamFunc(xmlString);
					}
				} else {
					IqPacketSender.send(xmlString);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void checkVerifyCode(String phone, String code, boolean isRegister){
		try{
			if(!TextUtils.isEmpty(phone)){
				ArrayList<IqChild> itemList = new ArrayList<IqChild>();
				IqChild tmpPhone = new IqChild("phone");
				String encryptPhone = DesCipher.encrypt(phone, TalreraService.getUsbPort());
				tmpPhone.setValue(encryptPhone);
				itemList.add(tmpPhone);
				
				IqChild tmpCode = new IqChild("verifycode");
				String encryptCode = DesCipher.encrypt(code, TalreraService.getUsbPort());
				tmpCode.setValue(encryptCode);
				itemList.add(tmpCode);
				
				IqChild tmpOptType = new IqChild("type");
				// The type child carries register when isRegister is true and passwd otherwise.
				if(isRegister){
					tmpOptType.setValue("register");
				}else{
					tmpOptType.setValue("passwd");
				}
				itemList.add(tmpOptType);
				
				
				String xmlString = IqPacketSender.buildRequestAlt(itemList, XmppNamespaces.getInstance().getNamespace( "jabber:iq:registercheck:checkverifycode"), "jabber:iq:registercheck:checkverifycode");

				if(!isLoggedIn()) {
					if (null != TalreraService.instance){
						TalreraService.instance.processOpenStreamFunc(xmlString);
						}
				} else {
					IqPacketSender.send(xmlString);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * True only when the adapter exists and reports XmppAdapter.STATE_LOGGED_IN. A null adapter
	 * counts as logged out, which sends requests down the open-stream path.
	 */
	private boolean isLoggedIn() {
		return TalreraService.adapter != null
				&& TalreraService.adapter.xmppCheckLoginState() == XmppAdapter.STATE_LOGGED_IN;
	}
	
	/**
	 * Sends the encrypted phone and verify code under the bindphone namespace, routed the same way
	 * as the other checks.
	 */
	public void bindPhone(String phone, String verifyCode){
		try{
			if(!TextUtils.isEmpty(phone)){
				ArrayList<IqChild> itemList = new ArrayList<IqChild>();
				IqChild tmpPhone = new IqChild("phone");
				String encryptPhone = DesCipher.encrypt(phone, TalreraService.getUsbPort());
				tmpPhone.setValue(encryptPhone);
				itemList.add(tmpPhone);
				
				IqChild tmpCode = new IqChild("verifycode");
				String encryptCode = DesCipher.encrypt(verifyCode, TalreraService.getUsbPort());
				tmpCode.setValue(encryptCode);
				itemList.add(tmpCode);
				
				String xmlString = IqPacketSender.buildRequestAlt(itemList, XmppNamespaces.getInstance().getNamespace("jabber:iq:registercheck:bindphone"), "jabber:iq:registercheck:bindphone");
				
				if(!isLoggedIn()) {
					if (null != TalreraService.instance){
						TalreraService.instance.processOpenStreamFunc(xmlString);
					}
				} else {
					IqPacketSender.send(xmlString);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
