/*
 * Stand-in for FFmpegKit's MediaInformation (the fork com.antonkarpenko.ffmpegkit is not served):
 * reads the "format" section of ffprobe's JSON (-print_format json -show_format).
 */
package com.antonkarpenko.ffmpegkit;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaInformation {
    private final JSONObject format;

    private MediaInformation(JSONObject format) {
        this.format = format;
    }

    /** Null when the output is not JSON. */
    static MediaInformation from(String json) {
        try {
            JSONObject format = new JSONObject(json).optJSONObject("format");
            return new MediaInformation(format != null ? format : new JSONObject());
        } catch (JSONException e) {
            return null;
        }
    }

    /** A format property such as format_name or duration (seconds, as text); null when absent. */
    public String getString(String key) {
        return format.has(key) ? format.optString(key) : null;
    }
}
