/*
 * Collects the device's contacts into a list of User objects and hands the list to a
 * ContactLoadCallback. loadContacts starts a ContactLoadTask. Its doInBackground fills one shared
 * list, first from the SIM and legacy contact providers and then from the contacts provider, so an
 * entry found earlier is kept over an equal one found later. Each User gets the phone number as
 * phone and jid, and the display name, or the number when there is no name, as nick. Any exception
 * throws away the whole list, and onPostExecute then reports onError instead of onLoadFinish.
 */
package com.elvavan.cnmeach.common.util.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class ContactLoader {

	/**
	 * The single shared instance, created on the first getInstance call.
	 */
	private static ContactLoader instance;
	
	public static ContactLoader getInstance() {
		if (instance == null) {
			instance = new ContactLoader();
		}
		return instance;
	}
	
	/**
	 * Each call starts a new task. A null callback is allowed; the result is then dropped.
	 */
	public void loadContacts(Activity activity, ContactLoadCallback callback) {
		new ContactLoadTask(activity, callback).execute();
	}

	/**
	 * Read contacts from phone then convert to user list.
	 */
	private void readContacts(Activity activity, ArrayList<User> list) {
		// Queries every contact row. The id and display-name column indexes are looked up once,
		// before the loop.
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://com.android.contacts/contacts"), null, null, null, null);
		if (cursor.moveToFirst()) {
			User contact = null;
			String name = null;// contact name
			String contactId = null;// contact id
			int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
			int displayNameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			do {
				contactId = cursor.getString(idColumn);
				name = cursor.getString(displayNameColumn);

				// Get all phone numbers.
				if (cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)) > 0) {
						// The phones query is filtered by this contact's id, so each of the
						// contact's numbers becomes its own User.
						Cursor phones = activity.getContentResolver().query(
								Uri.parse("content://com.android.contacts/data/phones"),
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = " + contactId, null, null);
						phones.moveToFirst();
						do {
								String phoneNumber = phones.getString(phones
										.getColumnIndex(ContactsContract
												.CommonDataKinds.Phone.NUMBER));
								// A contact with two numbers yields two entries that share the
								// contact's name.
								contact = new User();
								contact.setPhone(phoneNumber);
								// Without a display name the number is used as nick for this contact
								if (TextUtils.isEmpty(name)) {
									name = phoneNumber;
								}
								contact.setNick(name);
								contact.setJid(phoneNumber);
								// ArrayList.contains compares with User.equals, so an equal entry
								// already read from a SIM or legacy provider keeps its place.
								if (!list.contains(contact)) {
									list.add(contact);
								}
							} while (phones.moveToNext());
					phones.close();
				}
			} while (cursor.moveToNext());
		}
		cursor.close();

	}
	/**
	 * Read contacts on SIM card.
	 */
	private void readSimContacts(Activity activity, ArrayList<User> list) {
		//sim卡的URI:  content://sim/adn
		//内存中联系人的URI: content://contacts/phones/
		
		// 1) read all sim card contacts
		readContactsFromUri(activity, "content://icc/adn", list);
		// 2) read all sim card contacts
		readContactsFromUri(activity, "content://sim/adn", list);
		// 3) read all fdn contacts
		readContactsFromUri(activity, "content://icc/fdn", list);
		// 4) read all fdn contacts
		readContactsFromUri(activity, "content://sim/fdn", list);
		// 5) read all local contacts
		readContactsFromUri(activity, "content://contacts/phones", list);
	}
	
	/**
	 * Reads rows that have "name" and "number" columns from one provider uri and appends them,
	 * skipping duplicates.
	 */
	private void readContactsFromUri(Activity activity, String uriString, ArrayList<User> list) {
		// The Intent only carries the parsed uri; nothing is started with it.
		Intent intent = new Intent();
        intent.setData(android.net.Uri.parse(uriString));
        Uri uri = intent.getData();
        Cursor cursor = activity.getContentResolver().query(uri, null, null,
                null, null);
        // A null cursor, as when no provider answers for the uri, is skipped without error.
        if (cursor != null) {
	        while (cursor.moveToNext()) {
	        	String name = cursor.getString(cursor.getColumnIndex("name"));
	        	String phoneNumber = cursor.getString(cursor.getColumnIndex("number"));
	    		User contact = new User();
	    		contact.setPhone(phoneNumber);
	    		String nickName = name;
	    		if (TextUtils.isEmpty(nickName)) {
	    			nickName = phoneNumber;
	    		}
	    		contact.setNick(nickName);
	    		contact.setJid(phoneNumber);
	    		if (!list.contains(contact)) {
	    			list.add(contact);
	    		}
	        }
	        cursor.close();
        }
	}
	
	/**
	 * onLoadFinish receives the filled list; onError is called instead when reading threw.
	 */
	public interface ContactLoadCallback {
		public void onLoadFinish(ArrayList<User> list);
		public void onError();
	}
	
	private class ContactLoadTask extends AsyncTask<Void, Void, ArrayList<User>> {

		private Activity activity;
		private ContactLoadCallback callback;
		
		public ContactLoadTask(Activity activity, ContactLoadCallback callback) {
			this.activity = activity;
			this.callback = callback;
		}
		
		@Override
		protected ArrayList<User> doInBackground(Void... params) {
			// One list is shared by both readers, so the SIM and legacy entries come first.
			ArrayList<User> list = new ArrayList<User>();
			try {
				readSimContacts(activity, list);
				readContacts(activity, list);
			} catch (Exception e) {
				e.printStackTrace();
				// A null result is the failure signal that onPostExecute turns into onError.
				list = null;
			}
			return list;
		}
		
		@Override
		protected void onPostExecute(ArrayList<User> result) {
			super.onPostExecute(result);
			if (callback != null) {
				if (result != null) {
					callback.onLoadFinish(result);
				} else {
					callback.onError();
				}
			}
		}
	}
}
