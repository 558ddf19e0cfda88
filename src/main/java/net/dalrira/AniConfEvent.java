/*
 * Holds an animation configuration tree: a list of pet animations and a list of pet messages, each
 * in public fields, each with a linear lookup. The animation lookup returns the first entry whose
 * pet id and type match and whose eat range contains the value. The message lookup returns the
 * first entry whose eat string matches. Each lookup returns null on no match.
 */
package net.dalrira;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AniConfEvent {
	public Aniconf aniconf = new Aniconf();

	public static class Aniconf {
		public PetMsgs pet_msgs = new PetMsgs();
		public PetAnis pet_anis = new PetAnis();

		public static class PetAnis {
			public List<PetAni> pet_ani = new ArrayList<PetAni>();

			/**
			 * Both bounds are inclusive, so eat 5 matches a range of 5 to 10. A null type throws
			 * NullPointerException.
			 */
			public PetAni getPetAniByEat(int eat, int petId, String type) {
				for (PetAni petAni : this.pet_ani) {
					if ((petAni.pet_id == petId) && (eat >= petAni.eat_min)
							&& (eat <= petAni.eat_max)
							&& (type.equals(petAni.type)))
						return petAni;
				}
				return null;
			}

			public static class PetAni {
				public int pet_id;
				public String type;
				public int eat_min;
				public int eat_max;
				public String fileid;
			}
		}

		public static class PetMsgs {
			public List<PetMsgs.PetMsg> pet_msg = new ArrayList<PetMsgs.PetMsg>();

			public PetMsgs.PetMsg getMsgByEat(String eat) {
				for (PetMsgs.PetMsg petMsg : this.pet_msg) {
					if (petMsg.eat.equals(eat))
						return petMsg;
				}
				return null;
			}

			public static class PetMsg {
				public String eat;
				public String msg;
			}
		}
	}
}
