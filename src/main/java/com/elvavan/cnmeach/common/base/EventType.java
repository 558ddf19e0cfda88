/*
 * Groups nested event classes whose only information is their type, so a receiver tells the events
 * apart by class rather than by a payload. InitLooper is the only one with a field, create_time,
 * which starts as an empty string.
 */
package com.elvavan.cnmeach.common.base;

public class EventType {
	public static class EventTypeMarkerA{
	
	}
	
	public static class EventTypeMarkerB{
		

	}
	public static class EventTypeMarkerC{

	}
	public static class EventTypeMarkerD{

	}
	public static class EventTypeMarkerE{

	}
	public static class EventTypeMarkerF{

	}
	public static class EventTypeMarkerG{

	}
	public static class EventTypeMarkerH{

	}

	public static class EventTypeMarkerI{

	}
	
	public static class EventTypeMarkerJ{

	}
	
	public static class EventTypeMarkerK{

	}
	
	/** PlazaFragment has been created. */
	public static class PlazaFragmentCreatedEvent{

	}

	/** Every permission asked for was granted. */
	public static class AllPermissionsGrantedEvent{

	}

	public static class InitLooper{
		public String create_time = "";
	}
	

	
	
}
