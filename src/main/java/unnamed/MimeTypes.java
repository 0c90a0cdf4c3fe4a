package unnamed;

import java.util.Locale;

/** Short labels for media MIME types, as the pickers' rows show them ("audio/mpeg" is MP3). */
public final class MimeTypes {
    private MimeTypes() {
    }

    public static String formatLabel(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return "";
        }
        int slash = mimeType.indexOf('/');
        String subtype = (slash >= 0 ? mimeType.substring(slash + 1) : mimeType).toLowerCase(Locale.US);
        switch (subtype) {
            case "mpeg":
            case "mp3":
            case "mpeg3":
                return "MP3";
            case "mp4a-latm":
            case "aac":
                return "AAC";
            case "x-wav":
            case "wav":
            case "wave":
                return "WAV";
            case "x-flac":
                return "FLAC";
            case "x-m4a":
                return "M4A";
            case "x-ms-wma":
                return "WMA";
            default:
                if (subtype.startsWith("x-")) {
                    subtype = subtype.substring(2);
                }
                return subtype.toUpperCase(Locale.US);
        }
    }

    /**
     * The format name of a MIME type, lowercase as AnalyticsEvents.SUPPORTED_FORMATS lists them
     * ("audio/mpeg" is mp3); null for null.
     */
    public static String normalize(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        if (mimeType.equalsIgnoreCase("audio/mp4")) {
            return "m4a";
        }
        return formatLabel(mimeType).toLowerCase(Locale.US);
    }
}
