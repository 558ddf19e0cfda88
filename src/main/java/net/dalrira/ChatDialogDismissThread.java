package net.dalrira;

import java.io.Serializable;

public class ChatDialogDismissThread implements Serializable {
}
