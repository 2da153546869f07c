/*
 * Maps the response of the driving licence order lookup. It carries BaseHttpResultBean's result
 * fields plus a DrivingItem whose public fields mirror the response keys. DrivingPreviewActivity
 * reads data only when result is 1. It fills the driver fields, shows each licence image URL that
 * is non-empty, and then picks the email or postal fields by receiveMode.
 */
package com.brarilin.tourism.business.mypackage.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * Response wrapper for one driving licence translation order: what was submitted with the form
 * (driver, the four licence photos, and how the translation is delivered).
 */
public class DrivingItemInfo extends BaseHttpResultBean {
    public DrivingItem data;

    public DrivingItem getData() {
        return data;
    }

    public static class DrivingItem {
        /**
         * The order id is not used by DrivingPreviewActivity, which already has the id it queried
         * with.
         */
        public String id;
        public String title;
        public String driverName;
        public String driverNamePy;
        public String driverPhone;
        /**
         * Four image URLs numbered 1 to 4. DrivingPreviewActivity pairs image N with its own photo
         * slot N and hides that slot when the URL is empty or null.
         */
        public String drivingLicenseImage1;
        public String drivingLicenseImage2;
        public String drivingLicenseImage3;
        public String drivingLicenseImage4;
        /**
         * "EMAIL" sends the translation to email, "EXPRESS" posts it to the address.
         */
        public String receiveMode;
        /**
         * The receiver, postal code and address fields are shown only when receiveMode is not
         * EMAIL. The email field is shown only when it is.
         */
        public String receiverName;
        public String receiverPhone;
        public String postalCode;
        public String shippingAddress;
        public String email;

        public String getTitle() {
            return title;
        }

        public String getDriverName() {
            return driverName;
        }

        public String getDriverNamePy() {
            return driverNamePy;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public String getDrivingLicenseImage1() {
            return drivingLicenseImage1;
        }

        public String getDrivingLicenseImage2() {
            return drivingLicenseImage2;
        }

        public String getDrivingLicenseImage3() {
            return drivingLicenseImage3;
        }

        public String getDrivingLicenseImage4() {
            return drivingLicenseImage4;
        }

        public String getReceiveMode() {
            return receiveMode;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getShippingAddress() {
            return shippingAddress;
        }

        public String getEmail() {
            return email;
        }
    }
}
