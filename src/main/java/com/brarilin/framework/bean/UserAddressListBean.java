/*
 * Mutable holder for one contact: a numeric id plus name, phone and image strings, each with a
 * getter and setter. The fields are also public, so callers can bypass the accessors, and nothing
 * validates the values; toString prints all four fields.
 */
package com.brarilin.framework.bean;

public class UserAddressListBean {
    public long contactsId;
    public String contactsName;
    public String contactsPhone;
    public String contactsImage;

    /**
     * Leaves the id at 0 and the three strings null until the setters run.
     */
    public UserAddressListBean() {
    }

    public long getContactsId() {
        return contactsId;
    }

    public String getContactsImage() {
        return contactsImage;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsId(long contactsId) {
        this.contactsId = contactsId;
    }

    public void setContactsImage(String contactsImage) {
        this.contactsImage = contactsImage;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    @Override
    public String toString() {
        // A null string field prints as 'null' inside its quotes.
        return "UserAddressListBean{" +
                "contactsId=" + contactsId +
                ", contactsName='" + contactsName + '\'' +
                ", contactsPhone='" + contactsPhone + '\'' +
                ", contactsImage='" + contactsImage + '\'' +
                '}';
    }

    /**
     * Fills all four fields at once and stores the arguments as given.
     */
    public UserAddressListBean(long contactsId, String contactsName, String contactsPhone, String contactsImage) {
        this.contactsId = contactsId;
        this.contactsName = contactsName;
        this.contactsPhone = contactsPhone;
        this.contactsImage = contactsImage;

    }


}
