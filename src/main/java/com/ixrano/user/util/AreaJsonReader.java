/*
 * Loads an asset file as UTF-8 text and parses it as a list of ProvincialModel. The Gson type
 * token keeps the element type, which a plain class literal would lose.
 */
package com.ixrano.user.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.ixrano.user.model.request.ProvincialModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 读取 assets 中的省市区数据
 */
public class AreaJsonReader {

    /**
     * 读不到时返回 null
     */
    public static String readAssetText(Context context, String assetName) {
        // try-with-resources closes the stream on both success and failure.
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens only after the whole file is read, so a multi-byte character split
            // across two buffer reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<ProvincialModel> parseProvinceList(String json) {
        return JsonUtil.fromJson(json, new TypeToken<List<ProvincialModel>>() {
        }.getType());
    }
}
