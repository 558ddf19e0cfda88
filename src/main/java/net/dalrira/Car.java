/*
 * Holds one car record as a serializable bean: user fields such as jid, nick and avatar, car
 * fields prefixed with c, fields prefixed with vice, and plate, file and id values, all as
 * Strings, plus one boolean flag. Nothing here parses, validates or links values; each getter
 * returns exactly what its setter or a constructor last stored, and any field never set stays
 * null.
 */
package net.dalrira;

import java.io.Serializable;

public class Car implements Serializable {
	/**
	 * Fixed at 1L, so instances serialized earlier still deserialize; changing it makes those
	 * streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field is a String or a boolean, so default Java serialization handles the whole object
	 * without extra work.
	 */
	private String jid;
	private String nick;
	private String avatar;
	private String rank;
	private String nickColor;
	/**
	 * Numeric-looking values such as score, level, speed and mileage are kept as text, so callers
	 * must parse them and handle null or non-numeric strings themselves.
	 */
	private String score;
	private String cId;
	private String cName;
	private String cLevel;
	private String cSpeed;
	private String cMileage;
	private String cLight;
	private String cRunning;
	private String cBase;
	private String cFamadd;
	private String cExpadd;
	private String cGasadd;
	private String cStatus;

    private String cNextLevel;
	public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getCarnum_type() {
        return carnum_type;
    }

    public void setCarnum_type(String carnum_type) {
        this.carnum_type = carnum_type;
    }

    /**
     * Declared after their accessors, which Java allows; they hold plain strings like every other
     * field.
     */
    private String carnum;
    private String carnum_type;

	private String vicejid;
	private String viceavatar;
	private String vicenick;
	private String viceFamouslevel;
	
	private String famouslevel;

	/**
	 * False for the no-argument constructor; only the two-argument constructor or setNull sets it.
	 */
	private boolean isNull;

	public Car() {
	}

	/**
	 * Fills only nick and the flag, so every other getter on such an instance returns null until
	 * its setter is called.
	 */
	public Car(String nick, boolean isNull) {
		this.nick = nick;
		this.isNull = isNull;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}


    /** 可升级到的下一级座驾, 服务器没给时为空 */
    private String uNext;

    public String getuNext() {
        return uNext;
    }

    public void setuNext(String uNext) {
        this.uNext = uNext;
    }

    public String getcNextLevel() {
        return cNextLevel;
    }

    public void setcNextLevel(String cNextLevel) {
        this.cNextLevel = cNextLevel;
    }

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getNickColor() {
		return nickColor;
	}

	public void setNickColor(String nickColor) {
		this.nickColor = nickColor;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getcLevel() {
		return cLevel;
	}

	public void setcLevel(String cLevel) {
		this.cLevel = cLevel;
	}

	public String getcSpeed() {
		return cSpeed;
	}

	public void setcSpeed(String cSpeed) {
		this.cSpeed = cSpeed;
	}

	public String getcMileage() {
		return cMileage;
	}

	public void setcMileage(String cMileage) {
		this.cMileage = cMileage;
	}

	public String getcLight() {
		return cLight;
	}

	public void setcLight(String cLight) {
		this.cLight = cLight;
	}

	public String getcRunning() {
		return cRunning;
	}

	public void setcRunning(String cRunning) {
		this.cRunning = cRunning;
	}

	public String getFamouslevel() {
		return famouslevel;
	}

	public void setFamouslevel(String famouslevel) {
		this.famouslevel = famouslevel;
	}

	public String getcBase() {
		return cBase;
	}

	public void setcBase(String cBase) {
		this.cBase = cBase;
	}

	public String getcFamadd() {
		return cFamadd;
	}

	public void setcFamadd(String cFamadd) {
		this.cFamadd = cFamadd;
	}

	public String getcExpadd() {
		return cExpadd;
	}

	public void setcExpadd(String cExpadd) {
		this.cExpadd = cExpadd;
	}

	public String getcGasadd() {
		return cGasadd;
	}

	public void setcGasadd(String cGasadd) {
		this.cGasadd = cGasadd;
	}

	public String getcStatus() {
		return cStatus;
	}

	public void setcStatus(String cStatus) {
		this.cStatus = cStatus;
	}

	public String getVicejid() {
		return vicejid;
	}

	public void setVicejid(String vicejid) {
		this.vicejid = vicejid;
	}

	public String getViceavatar() {
		return viceavatar;
	}

	public void setViceavatar(String viceavatar) {
		this.viceavatar = viceavatar;
	}

	public String getVicenick() {
		return vicenick;
	}

	public void setVicenick(String vicenick) {
		this.vicenick = vicenick;
	}

	public String getViceFamouslevel() {
		return viceFamouslevel;
	}

	public void setViceFamouslevel(String viceFamouslevel) {
		this.viceFamouslevel = viceFamouslevel;
	}

	/**
	 * The getter is named isNull while the setter is setNull, so JavaBeans introspection sees this
	 * as a boolean property called null.
	 */
	public boolean isNull() {
		return isNull;
	}

	public void setNull(boolean isNull) {
		this.isNull = isNull;
	}

	/**
	 * Static, so bean tools do not treat it as an instance property; it just exposes the constant
	 * above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
    /**
     * Kept as a String rather than a boolean, so a caller decides how to read its text.
     */
    private String is_copilot;
	
	private String fileid;

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	/**
	 * Separate from cId; the code keeps both and never compares or syncs them.
	 */
	private String carid;
	
	public String getIs_copilot() {
		return is_copilot;
	}

	public void setIs_copilot(String is_copilot) {
		this.is_copilot = is_copilot;
	}

}
