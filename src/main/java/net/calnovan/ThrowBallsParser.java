/*
 * Collects ball elements from a reply into MyBall and posts it on the default EventBus at document
 * end. Balls gather in tmpBalls and move into myBall only when a throw_balls element closes.
 * Closing that element also saves the batch through AccountManager.saveMyThrowBall. Both
 * collections are reset on every parseIQPackage call.
 */
package net.calnovan;

import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.throwball.Ball;
import com.elvavan.cnmeach.module.throwball.MyBall;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqXmlParser;

public class ThrowBallsParser extends BaseIqParser implements
		IqXmlParser.IqParseListener {
	MyBall myBall = new MyBall();
	ArrayList<Ball> tmpBalls = new ArrayList<Ball>();

	@Override
	public void parseIQPackage(IqRequest iq, String xml, EventCallback callback)
			throws Exception {
		errorCode = 0;
		this.callback = callback;
		myBall = new MyBall();
		tmpBalls = new ArrayList<Ball>();
		parseXml(iq, xml, this);
	}

	@Override
	public void processErrorStartTag(String tag) {

	}

	@Override
	public void processSetStartTag(String tag) {

	}

	@Override
	public void processGetStartTag(String tag) {

	}

	@Override
	public void processResultStartTag(String tag) {
		switch (tag) {
		case "ball":
			Ball b = new Ball();
			// Ball.parse reads the current element through this parser.
			b.parse(this);
			tmpBalls.add(b);
			break;
		}

	}

	@Override
	public void processEndTag(String tag) {
		switch (tag) {
		case "throw_balls":
			// tmpBalls is replaced rather than cleared, so later balls do not change the list
			// handed to saveMyThrowBall. Balls outside a throw_balls element are never posted.
			myBall.balls.addAll(tmpBalls);
			AccountManager.saveMyThrowBall(tmpBalls);
			tmpBalls = new ArrayList<Ball>();
			break;
		}
	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {
		postResult();
	}

	@Override
	protected void postResult() {
		super.postResult();
		EventBus.getDefault().post(myBall);
	}

}
