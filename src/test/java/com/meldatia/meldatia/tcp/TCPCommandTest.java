/*
 * Builds packets with TCPCommand, parses the bytes as JSON and checks which keys each data object
 * carries. The rules under test are which of null and empty arguments each command leaves out, and
 * which field name each value goes under. keys sorts key names in a TreeSet, so the JSON's own key
 * order never matters. packet, data and keys layer on one another: bytes to the packet, the packet
 * to its data object, and data to its sorted key list.
 */
package com.meldatia.meldatia.tcp;

import static org.junit.Assert.assertEquals;

import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TCPCommandTest {

    @Test
    public void devListLeavesOutOnlyNullFiltersAndAnEmptyKey() throws JSONException {
        assertEquals("07", packet(TCPCommand.devListCMD("2", null, null, null, null, "")).getString("cmd"));
        // An empty key and a null key both leave out "key". The three null filters are left out
        // too, so only group_id remains.
        assertEquals("[group_id]", keys(TCPCommand.devListCMD("2", null, null, null, null, "")));
        assertEquals("[group_id]", keys(TCPCommand.devListCMD("2", null, null, null, null, null)));
        JSONObject data = data(TCPCommand.devListCMD("2", "", "15", "1", "0", "冷链"));
        assertEquals("[children, group_id, key, limit, page, status]", keys(data));
        // An empty page string is still sent, so only null makes this command drop a filter. The
        // empty string goes under "page".
        assertEquals("", data.getString("page"));
        assertEquals("冷链", data.getString("key"));
    }

    @Test
    public void alarmListDropsOnlyANullDevSN() throws JSONException {
        JSONObject all = data(TCPCommand.alarmInfoList(null, "15", "up"));
        // A null DevSN removes the key, and Limit and Sort keep their values.
        assertEquals("[Limit, Sort]", keys(all));
        assertEquals("15up", all.getString("Limit") + all.getString("Sort"));
        // An empty DevSN is still sent.
        assertEquals("[DevSN, Limit, Sort]", keys(TCPCommand.alarmInfoList("", "15", "down")));
    }

    @Test
    public void masterNumbersLeaveOutNullAndEmptyNumbers() throws JSONException {
        JSONObject data = data(TCPCommand.setMasterControlNum("868120000000001", null, "", "13800000000"));
        // Both null and "" drop a number. The fourth argument goes under Num2.
        assertEquals("[Num2, sChar]", keys(data));
        assertEquals("13800000000", data.getString("Num2"));
        // An empty sChar is still sent, even though empty numbers are dropped.
        assertEquals("[Num, Num1, Num2, sChar]", keys(TCPCommand.setMasterControlNum("", "1", "2", "3")));
    }

    @Test
    public void trackSendsTimesAsDateTimeAndDropsANullLimit() throws JSONException {
        JSONObject data = data(TCPCommand.getDevTrack("868120000000001", "202405200000", "202405202359", null, "0"));
        // Start and end times go under DateTime1 and DateTime2, and the last argument under LBS. A
        // null Limit leaves the key out.
        assertEquals("[DateTime1, DateTime2, DevSN, LBS]", keys(data));
        assertEquals("202405200000-202405202359 LBS 0", data.getString("DateTime1") + "-"
                + data.getString("DateTime2") + " LBS " + data.getString("LBS"));
        // A non-null limit is sent under "Limit".
        assertEquals("20", data(TCPCommand.getDevTrack("1", "2", "3", "20", "1")).getString("Limit"));
    }

    @Test
    public void onlyFuelCutSendsItsValueAsType() throws JSONException {
        JSONObject cut = packet(TCPCommand.setFangChaiAlertSwitchOrSheFangCheFangOrDuanYouDuanDian("5E", "868120000000001", "1"));
        assertEquals("5E", cut.getString("cmd"));
        // Only cmd "5E" sends its value as "Type".
        assertEquals("[Type, sChar]", keys(cut.getJSONObject("data")));
        assertEquals("1", cut.getJSONObject("data").getString("Type"));
        // "5e" gets OffOn, so the match on "5E" is case-sensitive.
        for (String cmd : new String[]{"59", "5D", "5e"}) {
            JSONObject other = packet(TCPCommand.setFangChaiAlertSwitchOrSheFangCheFangOrDuanYouDuanDian(cmd, "868120000000001", "0"));
            assertEquals(cmd, other.getString("cmd"));
            assertEquals(cmd, "[OffOn, sChar]", keys(other.getJSONObject("data")));
        }
    }

    @Test
    public void customCommandCarriesTheLowerCaseSidOfEveryPacket() throws JSONException {
        JSONObject packet = packet(TCPCommand.customCommand("868120000000001", "RESET#"));
        // The top level has exactly cmd, data and sid, with sid in lower case.
        assertEquals("[cmd, data, sid]", keys(packet));
        assertEquals("60", packet.getString("cmd"));
        assertEquals("868120000000001 RESET#", packet.getJSONObject("data").getString("sChar") + " "
                + packet.getJSONObject("data").getString("Text"));
    }

    private static JSONObject packet(byte[] bytes) throws JSONException {
        // Decodes with the platform default charset.
        return new JSONObject(new String(bytes));
    }

    private static JSONObject data(byte[] bytes) throws JSONException {
        return packet(bytes).getJSONObject("data");
    }

    private static String keys(byte[] bytes) throws JSONException {
        return keys(data(bytes));
    }

    private static String keys(JSONObject object) {
        TreeSet<String> keys = new TreeSet<>();
        // Collects the key names into the sorted set; TreeSet.toString gives the bracketed,
        // comma-separated form compared above.
        object.keys().forEachRemaining(keys::add);
        return keys.toString();
    }
}
