/*
 * Holds a tree of settings as plain Java objects: a list of topics, each with a sub-topic label
 * and a list of items. Each item carries a command number, several text fields and five lists of
 * small entries. Nothing here parses or validates data; each class only stores what its setters
 * receive and returns it from its getters. Every class in the tree is a static nested Serializable
 * class, so any level can be created without an enclosing instance. toString at each level prints
 * its children through List.toString, which calls each child's own toString.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.io.Serializable;
import java.util.List;

/**
 * Top of the tree; until setMainTopic is called, getMainTopic returns null rather than an empty
 * list.
 */
public class HiSettingListBean implements Serializable {

    /**
     * Stored by reference: setMainTopic keeps the caller's list and getMainTopic returns that same
     * list, so a change made through either side shows on the other.
     */
    private List<MainTopicBean> MainTopic;

    public List<MainTopicBean> getMainTopic() {
        return MainTopic;
    }

    public void setMainTopic(List<MainTopicBean> MainTopic) {
        this.MainTopic = MainTopic;
    }

    @Override
    public String toString() {
        // A null list prints as null, and nested beans print through their own toString, so the
        // whole tree comes out as one line.
        return "HiSettingListBean{" +
                "MainTopic=" + MainTopic +
                '}';
    }

    /**
     * Groups items under one SubTopic string; both fields stay null until set.
     */
    public static class MainTopicBean implements Serializable {

        private String SubTopic;
        /**
         * May be null if never set, so code that loops over items needs a null check.
         */
        private List<ItemBean> Item;

        public List<ItemBean> getItem() {
            return Item;
        }

        public String getSubTopic() {
            return SubTopic;
        }

        public void setItem(List<ItemBean> Item) {
            this.Item = Item;
        }

        public void setSubTopic(String SubTopic) {
            this.SubTopic = SubTopic;
        }

        @Override
        public String toString() {
            return "MainTopicBean{" +
                    "SubTopic='" + SubTopic + '\'' +
                    ", Item=" + Item +
                    '}';
        }

        /**
         * One setting entry. Cmd is a primitive int, so an unset command reads as 0, while every
         * other field is a reference that stays null until set.
         */
        public static class ItemBean implements Serializable {
            private int Cmd;
            private String Name;
            /**
             * Switch and Valid are kept as strings, not booleans, so testing them needs a string
             * comparison that allows for null.
             */
            private String Switch;
            private String Valid;
            private String Description;
            /**
             * Option holds OptionBean entries, which have only Index and Id; the four lists below
             * hold entries that also carry a Type.
             */
            private List<OptionBean> Option;
            /**
             * RecFront, RecBack, PhotoFront and PhotoBack use four separate classes with the same
             * three fields, so their lists cannot be assigned to one another; copying between them
             * means building new objects.
             */
            private List<RecFrontBean> RecFront;
            private List<RecBackBean> RecBack;
            private List<PhotoFrontBean> PhotoFront;
            private List<PhotoBackBean> PhotoBack;

            public int getCmd() {
                return Cmd;
            }

            public String getDescription() {
                return Description;
            }

            public String getName() {
                return Name;
            }

            public List<OptionBean> getOption() {
                return Option;
            }

            public List<PhotoBackBean> getPhotoBack() {
                return PhotoBack;
            }

            public List<PhotoFrontBean> getPhotoFront() {
                return PhotoFront;
            }

            public List<RecBackBean> getRecBack() {
                return RecBack;
            }

            public List<RecFrontBean> getRecFront() {
                return RecFront;
            }

            public String getSwitch() {
                return Switch;
            }

            public String getValid() {
                return Valid;
            }

            public void setCmd(int Cmd) {
                this.Cmd = Cmd;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setOption(List<OptionBean> Option) {
                this.Option = Option;
            }

            public void setPhotoBack(List<PhotoBackBean> PhotoBack) {
                this.PhotoBack = PhotoBack;
            }

            public void setPhotoFront(List<PhotoFrontBean> PhotoFront) {
                this.PhotoFront = PhotoFront;
            }

            public void setRecBack(List<RecBackBean> RecBack) {
                this.RecBack = RecBack;
            }

            public void setRecFront(List<RecFrontBean> RecFront) {
                this.RecFront = RecFront;
            }

            public void setSwitch(String Switch) {
                this.Switch = Switch;
            }

            public void setValid(String Valid) {
                this.Valid = Valid;
            }

            @Override
            public String toString() {
                // Prints all ten fields in declaration order; each list is printed in full through
                // its entries' toString, and unset lists print as null.
                return "ItemBean{" +
                        "Cmd=" + Cmd +
                        ", Name='" + Name + '\'' +
                        ", Switch='" + Switch + '\'' +
                        ", Valid='" + Valid + '\'' +
                        ", Description='" + Description + '\'' +
                        ", Option=" + Option +
                        ", RecFront=" + RecFront +
                        ", RecBack=" + RecBack +
                        ", PhotoFront=" + PhotoFront +
                        ", PhotoBack=" + PhotoBack +
                        '}';
            }

            /**
             * Element type of the PhotoBack list; Type and Index default to 0 when unset and Id
             * stays null.
             */
            public static class PhotoBackBean implements Serializable {

                private int Type;
                private int Index;
                private String Id;

                public String getId() {
                    return Id;
                }

                public int getIndex() {
                    return Index;
                }

                public int getType() {
                    return Type;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                @Override
                public String toString() {
                    // Same layout as the other three entry classes, so the class-name prefix is
                    // the only thing that tells them apart in printed output.
                    return "PhotoBackBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Same shape as PhotoBackBean but a distinct type, used as the element type of the
             * PhotoFront list.
             */
            public static class PhotoFrontBean implements Serializable {

                private int Type;
                private int Index;
                private String Id;

                public String getId() {
                    return Id;
                }

                public int getIndex() {
                    return Index;
                }

                public int getType() {
                    return Type;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                @Override
                public String toString() {
                    return "PhotoFrontBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Element type of the RecBack list; its fields and defaults match PhotoBackBean.
             */
            public static class RecBackBean implements Serializable {

                private int Type;
                private int Index;
                private String Id;

                public String getId() {
                    return Id;
                }

                public int getIndex() {
                    return Index;
                }

                public int getType() {
                    return Type;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                @Override
                public String toString() {
                    return "RecBackBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Element type of the RecFront list; its fields and defaults match PhotoBackBean.
             */
            public static class RecFrontBean implements Serializable {

                private int Type;
                private int Index;
                private String Id;

                public String getId() {
                    return Id;
                }

                public int getIndex() {
                    return Index;
                }

                public int getType() {
                    return Type;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                @Override
                public String toString() {
                    return "RecFrontBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Element type of the Option list; unlike the other four entry classes, it has no Type
             * field.
             */
            public static class OptionBean implements Serializable {

                /**
                 * Defaults to 0, so an entry with Index 0 cannot be told apart from one whose
                 * index was never set.
                 */
                private int Index;
                private String Id;

                public String getId() {
                    return Id;
                }

                public int getIndex() {
                    return Index;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                @Override
                public String toString() {
                    return "OptionBean{" +
                            "Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }
        }
    }
}
