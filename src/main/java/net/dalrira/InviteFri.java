package net.dalrira;

/**
 * 邀请好友
 */
public class InviteFri {
}
