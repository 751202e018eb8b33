/*
 * Question-bank info for four vehicle types (trolley, freightTrain, passengerCar, motorcycle).
 * Each type has the same four string fields: the subject-one address, the subject-four address,
 * the file size and the current version. Every value is a String, sizes and versions included, so
 * callers must parse any numbers themselves.
 */
package com.yc.drvingtrain.ydj.mode.bean.home;

import com.yc.drvingtrain.ydj.mode.bean.BaseBean;

/**
 * 题库：每种车型科目一（…1）和科目四（…4）的下载地址、文件大小和当前版本（…IsChange）
 */
public class QuestionsIsChangeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Read-only: the class has getters but no setters, so the values come from the parsed
     * response.
     */
    public static class DataBean {
        private String trolley1;
        private String trolley4;
        private String trolleyFileSize;
        private String freightTrain1;
        private String freightTrain4;
        private String freightTrainFileSize;
        private String passengerCar1;
        private String passengerCar4;
        private String passengerCarFileSize;
        private String motorcycle1;
        private String motorcycle4;
        private String motorcycleFileSize;
        private String trolleyQuestionsIsChange;
        private String freightTrainQuestionsIsChange;
        /**
         * Unlike the other three version fields, this name has no "Is", and its getter is
         * getPassengerCarQuestionsChange.
         */
        private String passengerCarQuestionsChange;
        private String motorcycleQuestionsIsChange;

        public String getTrolley1() {
            return trolley1;
        }

        public String getTrolley4() {
            return trolley4;
        }

        public String getTrolleyFileSize() {
            return trolleyFileSize;
        }

        public String getFreightTrain1() {
            return freightTrain1;
        }

        public String getFreightTrain4() {
            return freightTrain4;
        }

        public String getFreightTrainFileSize() {
            return freightTrainFileSize;
        }

        public String getPassengerCar1() {
            return passengerCar1;
        }

        public String getPassengerCar4() {
            return passengerCar4;
        }

        public String getPassengerCarFileSize() {
            return passengerCarFileSize;
        }

        public String getMotorcycle1() {
            return motorcycle1;
        }

        public String getMotorcycle4() {
            return motorcycle4;
        }

        public String getMotorcycleFileSize() {
            return motorcycleFileSize;
        }

        public String getTrolleyQuestionsIsChange() {
            return trolleyQuestionsIsChange;
        }

        public String getFreightTrainQuestionsIsChange() {
            return freightTrainQuestionsIsChange;
        }

        public String getPassengerCarQuestionsChange() {
            return passengerCarQuestionsChange;
        }

        public String getMotorcycleQuestionsIsChange() {
            return motorcycleQuestionsIsChange;
        }
    }
}
