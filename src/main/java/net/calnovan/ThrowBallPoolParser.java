/*
 * Parses a ball-pool response into a HydrangeaPool and posts it on the default EventBus when the
 * document ends. Scalar tags set pool fields from element text or from attributes, while each ball
 * tag is parsed by Ball itself into the shared balls buffer. The end tag of pool_user_balls,
 * pool_system_balls or latest_receives moves the buffered balls into the matching pool list and
 * starts a new buffer, so each group gets only the balls seen since the previous group closed.
 */
package net.calnovan;

import com.elvavan.cnmeach.module.throwball.Ball;
import com.elvavan.cnmeach.module.throwball.Events;
import com.elvavan.cnmeach.module.throwball.HydrangeaPool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqTagParser.IqParseListener;

public class ThrowBallPoolParser extends BaseIqParser implements IqParseListener {

	HydrangeaPool pool = new HydrangeaPool();
	ArrayList<Ball> balls = new ArrayList<Ball>();
	String text = "";

	@Override
	public void parseIQPackage(IqRequest request, String responseText,
			EventCallback callback) throws Exception {
		errorCode = 0;
		this.callback = callback;
		pool = new HydrangeaPool();
		text = "";
		// All three are reset on every call so that nothing from an earlier parse leaks into the
		// next pool.
		balls = new ArrayList<Ball>();
		startParsing(request, responseText, this);
	}

	@Override
	public void processErrorStartTag(String name) {
	}

	@Override
	public void processSetStartTag(String name) {
	}

	@Override
	public void processGetStartTag(String name) {
	}

	@Override
	public void processResultStartTag(String name) {
		text = "";
		switch (name) {
		case "show_num":
			pool.show_num = readText();
			break;
		case "throw_radius":
			pool.throw_radius = readText();
			break;
		case "freeball":
			pool.freeBallTotalNum = getAttValue("total_num");
			pool.freeBallNum = getAttValue("remain_num");
			break;
		case "money":
			pool.moneyType = getAttValue("type");
			pool.price = getAttValue("price");
			break;
		case "lat":
			pool.lat = readText();
			break;
		case "lng":
			pool.lng = readText();
			break;
		case "ball":
			Ball ball = new Ball();
			ball.parse(this);
			balls.add(ball);
			break;
		case "activity":
			Events events = new Events();
			events.fileid = getAttValue("fileid");
			events.position = getAttValue("position");
			events.url = getAttValue("url");
			pool.events = events;
			break;
		}
	}

	@Override
	public void processEndTag(String name) {
		// Balls that are not followed by one of these end tags stay in the buffer and never reach
		// the pool.
		switch (name) {
		case "pool_user_balls":
			pool.userBalls.addAll(balls);
			balls = new ArrayList<Ball>();
			break;
		case "pool_system_balls":
			pool.systemBalls.addAll(balls);
			balls = new ArrayList<Ball>();
			break;
		case "latest_receives":
			pool.lastBalls.addAll(balls);
			balls = new ArrayList<Ball>();
			break;
		}
	}

	@Override
	public void processStartDocument() {
	}

	@Override
	public void processEndDocument() {
		onParseEnd();
	}

	@Override
	protected void onParseEnd() {
		super.onParseEnd();
		EventBus.getDefault().post(pool);
	}

}
