/*
 * Holds the profile a third-party sign-in returns (platform name, user id, token, nickname, avatar
 * URL and email) and carries it across Parcel boundaries. The GoogleSignInAccount constructor
 * derives the fields through two static helpers and the mask constructor, leaving the token and
 * email null. setTrdToken must therefore supply the token before hasCredentials can return true
 * for such an instance. equals, hashCode and toString cover all six fields, and writeToParcel
 * writes them in the same order in which PlatUserInfoCreator reads them back.
 */
package com.lorsalin.scratch.coin.money.go.win.login.model.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.PlatformType;
import app.tracking.StringUtils;

// 第三方用户信息
public final class LoginPlatUserInfo implements Parcelable {
    /**
     * Creator that Android uses to rebuild instances from a Parcel; see PlatUserInfoCreator.
     */
    public static final Parcelable.Creator CREATOR = new PlatUserInfoCreator();

    private String platform;

    private String userId;

    private String userNickName;

    private String userHeadImg;

    private String userEmail;
    /**
     * Third-party token; null when built from a GoogleSignInAccount until setTrdToken is called.
     */
    private String trdToken;

    /**
     * Stores the values exactly as given with no null checks, so any field may be null.
     */
    public LoginPlatUserInfo(String platform, String userId, String trdToken, String userNickName, String userHeadImg, String userEmail) {
        this.platform = platform;
        this.userId = userId;
        this.trdToken = trdToken;
        this.userNickName = userNickName;
        this.userHeadImg = userHeadImg;
        this.userEmail = userEmail;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final void setTrdToken(String str) {
        this.trdToken = str;
    }

    public final String getTrdToken() {
        return this.trdToken;
    }

    /**
     * Each set bit in mask replaces one optional argument with null: 8 for userNickName, 16 for
     * userHeadImg, 32 for userEmail. For example, mask 32 keeps the nickname and avatar and nulls
     * only the email, since 32 & 8 and 32 & 16 are both 0. constructorMarker is not used.
     */
    public LoginPlatUserInfo(String platform, String userId, String trdToken, String userNickName, String userHeadImg, String userEmail, int mask, ConstructorMarker constructorMarker) {
        this(platform, userId, trdToken, (mask & 8) != 0 ? (String) null : userNickName, (mask & 16) != 0 ? (String) null : userHeadImg, (mask & 32) != 0 ? (String) null : userEmail);
    }

    public final String getUserNickName() {
        return this.userNickName;
    }

    public final String getUserHeadImg() {
        return this.userHeadImg;
    }

    public final String getUserEmail() {
        return this.userEmail;
    }

    public LoginPlatUserInfo(GoogleSignInAccount googleSignInAccount) {
        // Passes trdToken and userEmail as null and mask 32, which also forces userEmail to null.
        this(googlePlatformName(googleSignInAccount), googleSignInAccount.getId(), null, googleSignInAccount.getDisplayName(), photoUrlOf(googleSignInAccount), null, 32, null);
    }

    // Checks the account before the platform name is read.
    private static String googlePlatformName(GoogleSignInAccount googleSignInAccount) {
        Checks.checkNotNullParameter(googleSignInAccount, "a");
        return PlatformType.GOOGLE.getPlatformName();
    }

    private static String photoUrlOf(GoogleSignInAccount googleSignInAccount) {
        Uri uri = googleSignInAccount.getPhotoUrl();
        // A Google account without a photo yields a null Uri, giving a null userHeadImg instead of
        // an exception.
        return uri != null ? uri.toString() : null;
    }

    // True when both the user id and the third-party token are present and not blank.
    public final boolean hasCredentials() {
        // Reads the fields at call time, so a token set later through setTrdToken counts.
        CharSequence userId = this.userId;
        boolean z = false;
        if (userId != null && !StringUtils.isBlank(userId)) {
            CharSequence trdToken = this.trdToken;
            if (trdToken != null && !StringUtils.isBlank(trdToken)) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Only another LoginPlatUserInfo can match, and every one of the six fields must
            // compare equal through Checks.areEqual.
            if (obj instanceof LoginPlatUserInfo) {
                LoginPlatUserInfo platUserInfo = (LoginPlatUserInfo) obj;
                if (Checks.areEqual(this.platform, platUserInfo.platform) && Checks.areEqual(this.userId, platUserInfo.userId) && Checks.areEqual(this.trdToken, platUserInfo.trdToken) && Checks.areEqual(this.userNickName, platUserInfo.userNickName) && Checks.areEqual(this.userHeadImg, platUserInfo.userHeadImg) && Checks.areEqual(this.userEmail, platUserInfo.userEmail)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String platform = this.platform;
        int i = 0;
        // Folds the six fields in declaration order with multiplier 31, with a null field adding
        // 0; when all fields are null the result is 0.
        int hashCode = (platform != null ? platform.hashCode() : 0) * 31;
        String userId = this.userId;
        int hashCode2 = (hashCode + (userId != null ? userId.hashCode() : 0)) * 31;
        String trdToken = this.trdToken;
        int hashCode3 = (hashCode2 + (trdToken != null ? trdToken.hashCode() : 0)) * 31;
        String userNickName = this.userNickName;
        int hashCode4 = (hashCode3 + (userNickName != null ? userNickName.hashCode() : 0)) * 31;
        String userHeadImg = this.userHeadImg;
        int hashCode5 = (hashCode4 + (userHeadImg != null ? userHeadImg.hashCode() : 0)) * 31;
        String userEmail = this.userEmail;
        if (userEmail != null) {
            i = userEmail.hashCode();
        }
        return hashCode5 + i;
    }

    @Override
    public String toString() {
        return "LoginPlatUserInfo(platform=" + this.platform + ", userId=" + this.userId + ", trdToken=" + this.trdToken + ", userNickName=" + this.userNickName + ", userHeadImg=" + this.userHeadImg + ", userEmail=" + this.userEmail + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Checks.checkNotNullParameter(parcel, "parcel");
        // The write order must match the read order in createFromParcel, because the fields are
        // read back by position; swapping two writes would swap those values on the receiving
        // side.
        parcel.writeString(this.platform);
        parcel.writeString(this.userId);
        parcel.writeString(this.trdToken);
        parcel.writeString(this.userNickName);
        parcel.writeString(this.userHeadImg);
        parcel.writeString(this.userEmail);
    }

    public static final class PlatUserInfoCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            Checks.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so the six reads fill platform, userId,
            // trdToken, nickname, head image and email in that order.
            return new LoginPlatUserInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int i) {
            // Returns a typed array of the requested size with every slot null.
            return new LoginPlatUserInfo[i];
        }
    }
}
