/*
 * Holds a settings query result as a list of CurrentValuesBean records, each a flat set of string
 * fields plus an int Cmd. HiSettingBean looks for the record whose Cmd equals a setting's cmd and
 * turns that record's Id into display text. CalveRelApplication keeps the current records in
 * hiCurrentValues. Both the outer class and the record implement Serializable, so the whole result
 * can be serialized as long as the list stored in it is serializable too.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.io.Serializable;
import java.util.List;

/**
 * 查询各项系统设置
 */
public class HiGetSettingBean implements Serializable{

    /**
     * Null until setCurrentValues runs. CalveRelApplication.hiCurrentValues holds entries of this
     * type, and HiSettingBean searches that list.
     */
    private List<CurrentValuesBean> CurrentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return CurrentValues;
    }

    public void setCurrentValues(List<CurrentValuesBean> CurrentValues) {
        this.CurrentValues = CurrentValues;
    }

    /**
     * One record per command. Nothing here ties particular fields to a given Cmd, so any field the
     * data does not set stays null and Cmd stays 0.
     */
    public static class CurrentValuesBean implements Serializable {
        private int Cmd;
        private String Id;
        private String Number;
        private String Longitude;
        private String Latitude;
        private String Speed;
        private String TotalSpace;
        private String Used;
        private String Available;
        private String WifiSSID;
        private String Password;
        private String Model;
        private String SoftWare;
        private String Kernel;

        /**
         * HiSettingBean.HiItemCmd compares this value with a setting's cmd; for cmd 1027 it also
         * encodes the Id before translating it.
         */
        public int getCmd() {
            return Cmd;
        }

        public void setCmd(int Cmd) {
            this.Cmd = Cmd;
        }

        /**
         * HiSettingBean reads this as the setting's current value, for example "OFF" or "3MIN",
         * before translating it into display text.
         */
        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }

        public String getTotalSpace() {
            return TotalSpace;
        }

        public void setTotalSpace(String TotalSpace) {
            this.TotalSpace = TotalSpace;
        }

        public String getUsed() {
            return Used;
        }

        public void setUsed(String Used) {
            this.Used = Used;
        }

        public String getAvailable() {
            return Available;
        }

        public void setAvailable(String Available) {
            this.Available = Available;
        }

        public String getWifiSSID() {
            return WifiSSID;
        }

        public void setWifiSSID(String WifiSSID) {
            this.WifiSSID = WifiSSID;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String Model) {
            this.Model = Model;
        }

        public String getSoftWare() {
            return SoftWare;
        }

        public void setSoftWare(String SoftWare) {
            this.SoftWare = SoftWare;
        }

        public String getKernel() {
            return Kernel;
        }

        public void setKernel(String Kernel) {
            this.Kernel = Kernel;
        }

        /**
         * Lists every field in declaration order, with strings in single quotes and Cmd bare; a
         * null field prints as null, not as empty quotes.
         */
        @Override
        public String toString() {
            return "CurrentValuesBean{" +
                    "Cmd=" + Cmd +
                    ", Id='" + Id + '\'' +
                    ", Number='" + Number + '\'' +
                    ", Longitude='" + Longitude + '\'' +
                    ", Latitude='" + Latitude + '\'' +
                    ", Speed='" + Speed + '\'' +
                    ", TotalSpace='" + TotalSpace + '\'' +
                    ", Used='" + Used + '\'' +
                    ", Available='" + Available + '\'' +
                    ", WifiSSID='" + WifiSSID + '\'' +
                    ", Password='" + Password + '\'' +
                    ", Model='" + Model + '\'' +
                    ", SoftWare='" + SoftWare + '\'' +
                    ", Kernel='" + Kernel + '\'' +
                    '}';
        }
    }
}
