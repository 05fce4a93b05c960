package com.meldatia.meldatia.json;

import org.json.JSONObject;

/**
 * 指令包使用的JSON对象
 */
public class MyJSONObject extends JSONObject {
}
