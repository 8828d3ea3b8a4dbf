/*
 * Joins the words of one dictation result into plain text: for each entry of "ws", it takes the
 * "w" of that entry's first "cw" candidate.
 */
package com.fenmero.lib_voice_text;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Json结果解析类 (讯飞听写结果: {"sn":1,"ls":false,"ws":[{"cw":[{"w":"你好"}]}, …]})
 */
public class JsonParser {

    /**
     * 听写结果拼成文字 (每个词取第一个候选)
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
