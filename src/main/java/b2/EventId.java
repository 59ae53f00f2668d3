/*
 * String event ids passed as eventId to EventReporter and LogReporter; each value is the text
 * placed in the uploaded record's eventId field.
 */
package b2;

public interface EventId {
    String EVENT_ID_ENTER_SDK = "1";
    String EVENT_ID_PROCEDURE_REQUEST = "2";
    String EVENT_ID_PROCEDURE_CALLBACK = "3";
    String EVENT_ID_PROCEDURE_NEXT = "4";
    String EVENT_ID_DORVONIX_TRIGGER = "5";
    String EVENT_ID_DORVONIX_CALLBACK = "6";
    String EVENT_ID_FACE_TRIGGER = "7";
    String EVENT_ID_FACE_CALLBACK = "8";
    String EVENT_ID_DOORGOD_TRIGGER = "9";
    String EVENT_ID_DOORGOD_CALLBACK = "10";
    String EVENT_ID_OCR_TRIGGER = "11";
    String EVENT_ID_OCR_CALLBACK = "12";
    String EVENT_ID_PAGE_H5_TRIGGER = "13";
    String EVENT_ID_ENTER_PAGE_NATIVE_TRIGGER = "14";
    String EVENT_ID_END_TRIGGER = "15";
    String EVENT_ID_PAGE_H5_CLOSE = "16";
    String EVENT_ID_PAGE_H5_PRESS_BUTTON = "17";
    String EVENT_ID_PAGE_NATIVE_CLOSE = "18";
    String EVENT_ID_PAGE_NATIVE_PRESS_BUTTON = "19";

    /**
     * Values are not one sequence. Exit is 49, the guide page ids are 54 and 55, 20 comes after
     * the negative ids, and the error and exception ids are negative strings.
     */
    String EVENT_ID_EXIT_SDK = "49";
    String EVENT_ID_ERROR_TRIGGER = "-1";
    String EVENT_ID_ERROR_CALLBACK = "-2";
    String EVENT_ID_LOG_EXCEPTION = "-110";
    String EVENT_ID_VELSAZA_GET_ONEID = "20";
    String EVENT_ID_GUIDEPAGE_VIEW = "54";
    String EVENT_ID_GUIDEPAGE_BEGIN = "55";
}
