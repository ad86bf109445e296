/*
 * Gson request body carrying only a time_zone field, with equality, hash and text based on that
 * one value.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class NewUserGuideRequest {
	@SerializedName("time_zone")
	private final String timeZone;

	public NewUserGuideRequest(String timeZone) {
		// The value must be non-null, which is why callers wanting the default use the masked or
		// no-argument constructor instead of passing null here.
		Checks.checkParameter(timeZone, "timeZone");
		this.timeZone = timeZone;
	}

	// Bit 1 of the mask selects the default time zone
	public NewUserGuideRequest(String timeZone, int i, ConstructorMarker constructorMarker) {
		this((i & 1) != 0 ? DateFormats.gmtOffset() : timeZone);
	}

	public NewUserGuideRequest() {
		this(null, 1, null);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof NewUserGuideRequest) {
			if (Checks.areEqual(this.timeZone, ((NewUserGuideRequest) other).timeZone)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		String str = this.timeZone;
		if (str != null) {
			return str.hashCode();
		}
		return 0;
	}

	@Override
	public String toString() {
		return "CPNewUserGuideRequest(timeZone=" + this.timeZone + ")";
	}
}
