/*
 * Converts InstallRecord objects to and from single strings made of recordedAt, channel and
 * packageName joined by a decoded separator. The list versions skip entries that cannot be
 * converted. A null input gives null, while a null element inside a list is dropped.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;

class TrackingCodec {

    public static String formatRecord(InstallRecord record) {
        if (record != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(record.recordedAt);
            // The field order here must match the indexes that parseRecord reads.
            builder.append(StringDecoder.decode("TUQ="));
            builder.append(record.channel);
            builder.append(StringDecoder.decode("TUQ="));
            builder.append(record.packageName);
            return builder.toString();
        }
        return null;
    }

    public static List<String> formatRecords(List<InstallRecord> records) {
        if (records != null) {
            List<String> list = new ArrayList<>();
            for (InstallRecord record : records) {
                String str = TrackingCodec.formatRecord(record);
                if (str != null) list.add(str);
            }
            return list;
        }
        return null;
    }

    public static InstallRecord parseRecord(String text) {
        InstallRecord record = null;
        if (text != null) {
            String separator = StringDecoder.decode("TUQ=");
            try {
                // split treats the separator as a regular expression; any pieces after the third
                // are ignored.
                String[] arr = text.split(separator);
                // A non-numeric first piece or fewer than three pieces throws and is caught below,
                // so the result is null.
                long recordedAt = Long.parseLong(arr[0]);
                String channel = arr[1];
                String packageName = arr[2];
                record = new InstallRecord(channel, packageName, recordedAt);
            } catch (Throwable t) {
                // malformed record: returns null
            }
        }
        return record;
    }

    public static List<InstallRecord> parseRecords(List<String> texts) {
        if (texts != null) {
            List<InstallRecord> records = new ArrayList<>();
            for (String str : texts) {
                InstallRecord record = TrackingCodec.parseRecord(str);
                if (record != null)
                    records.add(record);
            }
            return records;
        }
        return null;
    }
}
