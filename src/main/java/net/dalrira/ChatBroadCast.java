package net.dalrira;

import java.io.Serializable;

public class ChatBroadCast implements Serializable {
}
