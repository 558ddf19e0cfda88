package com.elvavan.cnmeach.common.view.skill;

public class SkillGun {
}
