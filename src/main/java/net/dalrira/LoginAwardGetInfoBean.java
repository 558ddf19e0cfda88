/*
 * Serializable holder for one sign-in reward result: the gold beans gained, a reward type and a
 * value, all kept as unparsed strings with plain getters and setters.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * 签到信息
 */
public class LoginAwardGetInfoBean implements Serializable{
	
    private String jindou;// 获得的金豆
    private String reward_type;
    private String value;

    public String getJindou() {
        return jindou;
    }

    public void setJindou(String jindou) {
        this.jindou = jindou;
    }

    public String getReward_type() {
        return reward_type;
    }

    public void setReward_type(String reward_type) {
        this.reward_type = reward_type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
