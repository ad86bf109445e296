/*
 * Gson request body for a check-in, serialized as checkin_date, date and time_zone; equals,
 * hashCode and toString use all three fields.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class DailySignRequest {
	@SerializedName("checkin_date")
	private final String checkinDate;

	@SerializedName("date")
	private final String date;

	@SerializedName("time_zone")
	private final String timeZone;

	public DailySignRequest(String signDate, String date, String timeZone) {
		// All three values must be non-null, so defaults have to be filled in before this
		// constructor runs, as the masked constructor does.
		Checks.checkParameter(signDate, "signDate");
		Checks.checkParameter(date, "date");
		Checks.checkParameter(timeZone, "timeZone");
		this.checkinDate = signDate;
		this.date = date;
		this.timeZone = timeZone;
	}

	// Bits of the mask select which arguments take their default values
	public DailySignRequest(String signDate, String date, String timeZone, int i, ConstructorMarker constructorMarker) {
		// Bit 1 is never read, so signDate is always taken as passed; bit 2 swaps date for
		// DateFormats.formatDay() and bit 4 swaps timeZone for DateFormats.gmtOffset(). Mask 6
		// takes both defaults, mask 2 only the date default.
		this(signDate, (i & 2) != 0 ? DateFormats.formatDay() : date, (i & 4) != 0 ? DateFormats.gmtOffset() : timeZone);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof DailySignRequest) {
			DailySignRequest cPDailySignEntityRequest = (DailySignRequest) other;
			if (Checks.areEqual(this.checkinDate, cPDailySignEntityRequest.checkinDate) && Checks.areEqual(this.date, cPDailySignEntityRequest.date) && Checks.areEqual(this.timeZone, cPDailySignEntityRequest.timeZone)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		String str = this.checkinDate;
		// Standard 31-multiplier combination with a null field counted as 0, so requests equal by
		// equals hash alike.
		int iHashCode = (str != null ? str.hashCode() : 0) * 31;
		String str2 = this.date;
		int iHashCode2 = (iHashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
		String str3 = this.timeZone;
		return iHashCode2 + (str3 != null ? str3.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "CPDailySignEntityRequest(signDate=" + this.checkinDate + ", date=" + this.date + ", timeZone=" + this.timeZone + ")";
	}
}
