package de.talnolor.data.search;

/**
 * Fehlerarten einer Anfrage. Die Namen "H_" + Nummer stehen fuer die Fehlernummern des Servers und
 * des Fahrplankerns (HCIServiceError H_..., Kernel-Code), ueber {@code valueOf("H_" + code)}.
 */
public enum ErrorCode {
    NONE,
    UNKNOWN,
    CANCELLED,
    DEVICE_OFFLINE,
    RESPONSE_EMPTY,
    RESULT_INVALID,
    RESULT_REQUEST_OUTDATED,
    REQUEST_INVALID,
    REQUEST_INCOMPLETE,
    REQUEST_UNSUPPORTED,
    REQUEST_SEARCHMODE_IMPOSSIBLE,
    SCROLL_NOT_POSSIBLE,
    ONLINE_MATCH_FAILED,
    UPDATE_REQUIRED,
    AUTHENTIFICTAION,
    P2W_FAILED,
    CGI_FAIL,
    CGI_MEMORY,
    CGI_VERSION,
    CGI_COMMUNICATION,
    SOT_TRAIN_CANCELLED,
    SOT_AFTER_ARRIVAL,
    SOT_BEFORE_START,
    SOT_EARLY,
    SOT_LATE,
    H_9360,
    /** The server found no connection (HCIServiceError H890). */
    H_890
}
