package app.tracking;

import com.google.gson.GsonBuilder;

/** Builds the JsonCodec (Gson) that the report uploads and JsonParser2 use. */
public final class ReportApiBuilder {
    private GsonBuilder builder = new GsonBuilder();

    public ReportApiBuilder() {
    }

    /** Starts again from Gson's default settings. */
    public final ReportApiBuilder withDefaults() {
        this.builder = new GsonBuilder();
        return this;
    }

    public final JsonCodec build() {
        return new JsonCodec(builder.create());
    }
}
