/*
 * Data holder for an event message: an event id, two arguments, a result string and an optional
 * nested payload of satellite and position data. Every field is a string or a list of strings,
 * read and written through plain accessors. toString prints the whole tree and includes the
 * payload through the payload's own toString.
 */
package cn.com.jalnenor.azdome.model.bean.hi;

import java.util.List;

public class SyncStateMessage {

    private String eventid;
    private String arg1;
    private String arg2;
    private String result;
    /**
     * May be null, in which case toString prints payload=null.
     */
    private PayloadBean payload;

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public String getEventid() {
        return eventid;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public String getResult() {
        return result;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * String concatenation turns null fields into the text null, so toString does not throw on a
     * message whose fields were never set.
     */
    @Override
    public String toString() {
        return "SyncStateMessage{" +
                "eventid='" + eventid + '\'' +
                ", arg1='" + arg1 + '\'' +
                ", arg2='" + arg2 + '\'' +
                ", result='" + result + '\'' +
                ", payload=" + payload +
                '}';
    }

    /**
     * Satellite payload: the satellite count, longitude, latitude and speed as strings, plus the
     * StarId and Strength string lists. Numbers stay as text here, so callers parse them
     * themselves, and nothing in this class checks their format.
     */
    public static class PayloadBean {

        private String SatelliteNum;
        private String Longitude;
        private String Latitude;
        private String Speed;
        private List<String> StarId;
        private List<String> Strength;

        public String getLatitude() {
            return Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public String getSatelliteNum() {
            return SatelliteNum;
        }

        public String getSpeed() {
            return Speed;
        }

        /**
         * Returns the held list reference itself, so changes made through it alter this payload;
         * the same holds for getStrength.
         */
        public List<String> getStarId() {
            return StarId;
        }

        public List<String> getStrength() {
            return Strength;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public void setSatelliteNum(String satelliteNum) {
            SatelliteNum = satelliteNum;
        }

        public void setSpeed(String speed) {
            Speed = speed;
        }

        public void setStarId(List<String> starId) {
            StarId = starId;
        }

        public void setStrength(List<String> strength) {
            Strength = strength;
        }

        /**
         * Each list prints through its own toString, for example [a, b], and a list that was never
         * set prints as null.
         */
        @Override
        public String toString() {
            return "PayloadBean{" +
                    "SatelliteNum='" + SatelliteNum + '\'' +
                    ", Longitude='" + Longitude + '\'' +
                    ", Latitude='" + Latitude + '\'' +
                    ", Speed='" + Speed + '\'' +
                    ", StarId=" + StarId +
                    ", Strength=" + Strength +
                    '}';
        }
    }
}
