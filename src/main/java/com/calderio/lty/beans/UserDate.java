/*
 * Holds a user's profile and account data as public String fields; the class is Serializable so it
 * can be passed whole, and it extends DBFlow's BaseModel. Every field is text, including ones that
 * read as numbers or flags such as space, vip and integralCount, so callers must parse them before
 * doing arithmetic or checks. A new instance has every field null until it is filled in.
 */
package com.calderio.lty.beans;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or renaming a
 * field makes older serialized forms unreadable.
 */
public  class UserDate extends BaseModel implements Serializable {

    @Override
    public String toString() {
        // Prints every field in declared order with single quotes around each value. A null field
        // shows as 'null', so an empty instance gives userId='null'.
        return "UserDate{" +
                "userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", realname='" + realname + '\'' +
                ", qqUsername='" + qqUsername + '\'' +
                ", qqImageUrl='" + qqImageUrl + '\'' +
                ", telephone='" + telephone + '\'' +
                ", email='" + email + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", addrProvince='" + addrProvince + '\'' +
                ", addrCity='" + addrCity + '\'' +
                ", addrArea='" + addrArea + '\'' +
                ", industry='" + industry + '\'' +
                ", position='" + position + '\'' +
                ", intro='" + intro + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", token='" + token + '\'' +
                ", hasWxAuth='" + hasWxAuth + '\'' +
                ", vip='" + vip + '\'' +
                ", space='" + space + '\'' +
                ", ysySpace='" + ysySpace + '\'' +
                ", vipDate='" + vipDate + '\'' +
                ", school='" + school + '\'' +
                ", job='" + job + '\'' +
                ", InvitationCode='" + InvitationCode + '\'' +
                ", newInvitationCode='" + newInvitationCode + '\'' +
                ", integralCount='" + integralCount + '\'' +
                ", sfczCount='" + sfczCount + '\'' +
                ", sfczTanChuang='" + sfczTanChuang + '\'' +
                ", accumulatedAmount='" + accumulatedAmount + '\'' +
                ", coupon='" + coupon + '\'' +
                ", identity='" + identity + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", dateModified='" + dateModified + '\'' +
                ", IsEnjoy='" + IsEnjoy + '\'' +
                ", grade='" + grade + '\'' +
                ", isCount='" + isCount + '\'' +
                ", LyMaster='" + LyMaster + '\'' +
                ", allMoney='" + allMoney + '\'' +
                '}';
    }

    /**
     * Field names are used exactly as written, so renaming one also changes its label in toString
     * and its serialized form.
     */
    public String userId;
    public String username;
    public String realname;
    public String qqUsername;
    public String qqImageUrl;
    public String telephone;
    public String email;
    public String sex;
    public String birthday;
    public String addrProvince;
    public String addrCity;
    public String addrArea;
    public String industry;
    public String position;
    public String intro;
    public String imageUrl;
    public String registerTime;
    public String lastLoginTime;
    public String token;
    public String hasWxAuth;
    public String vip;
    public String space;
    public String ysySpace;
    public String vipDate;
    public String school;
    public String job;
    public String InvitationCode;
    public String newInvitationCode;
    public String integralCount;
    public String sfczCount;
    public String sfczTanChuang;
    public String accumulatedAmount;
    public String coupon;
    public String identity;
    public String totalAmount;
    public String dateModified;
    public String IsEnjoy;
    public String grade;
    public String isCount;
    public String LyMaster;
    public String allMoney;


}
