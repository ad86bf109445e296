/*
 * Holds the signed-in user's session record: platform, user id, third-party token and app token,
 * plus an optional nickname, avatar, login type and email. It also moves this record across Parcel
 * boundaries. The main constructor and the four matching setters pass platform, userId, trdToken
 * and userToken through Checks.checkNotNullParameter, while the other fields accept null. equals,
 * hashCode and toString take in all eight fields, and writeToParcel writes them, with loginType as
 * an int, in the same order in which UserInfoCreator reads them back.
 */
package com.lorsalin.scratch.coin.money.go.win.login.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.tracking.Checks;
import app.tracking.ConstructorMarker;

public final class LoginUserInfo implements Parcelable {
   /**
    * Creator that Android uses to rebuild instances from a Parcel; see UserInfoCreator.
    */
   public static final Parcelable.Creator CREATOR = new UserInfoCreator();
   private String platform;
   private String userId;
   private String trdToken;
   private String userToken;
   private String userNickName;
   private String userHeadImg;
   /**
    * A plain int with no range check; the mask constructor substitutes -1 when bit 64 is set.
    */
   private int loginType;
   private String userEmail;

   /**
    * nickName, headImg and userEmail are stored without checks and may be null.
    */
   public LoginUserInfo(String platform, String userId, String trdToken, String userToken, String nickName, String headImg, int loginType, String userEmail) {
      Checks.checkNotNullParameter(platform, "platform");
      Checks.checkNotNullParameter(userId, "userId");
      Checks.checkNotNullParameter(trdToken, "trdToken");
      Checks.checkNotNullParameter(userToken, "userToken");
      this.platform = platform;
      this.userId = userId;
      this.trdToken = trdToken;
      this.userToken = userToken;
      this.userNickName = nickName;
      this.userHeadImg = headImg;
      this.loginType = loginType;
      this.userEmail = userEmail;
   }

   /**
    * Each set bit in flags replaces one optional argument: 16 nulls nickName, 32 nulls headImg, 64
    * sets loginType to -1 and 128 nulls email. With flags 192, for example, 192 & 64 and 192 & 128
    * are nonzero, so loginType becomes -1 and email becomes null, while nickname and head image
    * are kept. constructorMarker is not used.
    */
   public LoginUserInfo(String platform, String userId, String thirdToken, String userToken, String nickName, String headImg, int loginType, String email, int flags, ConstructorMarker constructorMarker) {
      this(platform, userId, thirdToken, userToken, (flags & 16) != 0 ?  null : nickName, (flags & 32) != 0 ?  null : headImg, (flags & 64) != 0 ? -1 : loginType, (flags & 128) != 0 ?  null : email);
   }

   public final String getPlatform() {
      return this.platform;
   }

   public final void setPlatform(String platform) {
      // "<set-?>" is the name passed for the new value in each checked setter.
      Checks.checkNotNullParameter(platform, "<set-?>");
      this.platform = platform;
   }

   public final String getUserId() {
      return this.userId;
   }

   public final void setUserId(String userId) {
      Checks.checkNotNullParameter(userId, "<set-?>");
      this.userId = userId;
   }

   public final void setTrdToken(String thirdToken) {
      Checks.checkNotNullParameter(thirdToken, "<set-?>");
      this.trdToken = thirdToken;
   }


   public final void setUserToken(String userToken) {
      Checks.checkNotNullParameter(userToken, "<set-?>");
      this.userToken = userToken;
   }

   public final String getUserToken() {
      return this.userToken;
   }

   public final String getUserNickName() {
      return this.userNickName;
   }

   public final void setUserNickName(String nickName) {
      this.userNickName = nickName;
   }

   public final void setUserHeadImg(String headImg) {
      this.userHeadImg = headImg;
   }

   public final String getUserHeadImg() {
      return this.userHeadImg;
   }

   public final void setLoginType(int loginType) {
      this.loginType = loginType;
   }

   public final void setUserEmail(String email) {
      this.userEmail = email;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof LoginUserInfo) {
            LoginUserInfo o = (LoginUserInfo)other;
            // loginType is compared with == because it is a primitive; the seven string fields go
            // through Checks.areEqual.
            if (Checks.areEqual(this.platform, o.platform) && Checks.areEqual(this.userId, o.userId) && Checks.areEqual(this.trdToken, o.trdToken) && Checks.areEqual(this.userToken, o.userToken) && Checks.areEqual(this.userNickName, o.userNickName) && Checks.areEqual(this.userHeadImg, o.userHeadImg) && this.loginType == o.loginType && Checks.areEqual(this.userEmail, o.userEmail)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      String platformValue = this.platform;
      int emailHash = 0;
      int result = (platformValue != null ? platformValue.hashCode() : 0) * 31;
      String value = this.userId;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.trdToken;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.userToken;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.userNickName;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.userHeadImg;
      // loginType is added directly after the head-image step, and the sum is multiplied by 31
      // once more before the email hash is added. With every string null and loginType -1, the
      // result is -1 * 31 + 0 = -31.
      result = (result + (value != null ? value.hashCode() : 0)) * 31 + this.loginType;
      value = this.userEmail;
      if (value != null) {
         emailHash = value.hashCode();
      }

      return result * 31 + emailHash;
   }

   @Override
   public String toString() {
      return "LoginUserInfo(platform=" + this.platform + ", userId=" + this.userId + ", trdToken=" + this.trdToken + ", userToken=" + this.userToken + ", userNickName=" + this.userNickName + ", userHeadImg=" + this.userHeadImg + ", loginType=" + this.loginType + ", userEmail=" + this.userEmail + ")";
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      Checks.checkNotNullParameter(parcel, "parcel");
      parcel.writeString(this.platform);
      parcel.writeString(this.userId);
      parcel.writeString(this.trdToken);
      parcel.writeString(this.userToken);
      parcel.writeString(this.userNickName);
      parcel.writeString(this.userHeadImg);
      // loginType is the only int in the layout and is written seventh, between head image and
      // email, matching the readInt position in createFromParcel.
      parcel.writeInt(this.loginType);
      parcel.writeString(this.userEmail);
   }

   public static final class UserInfoCreator implements Parcelable.Creator {

      @Override
      public final Object createFromParcel(Parcel parcel) {
         Checks.checkNotNullParameter(parcel, "in");
         // The first four readString results go into constructor parameters that are passed to
         // Checks.checkNotNullParameter, so a parcel carrying null in those positions reaches
         // those checks while it is being read.
         return new LoginUserInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString());
      }

      @Override
      public final Object[] newArray(int size) {
         // Returns a typed array of the requested size with every slot null.
         return new LoginUserInfo[size];
      }
   }
}
