/*
 * Unchecked exception that stops a download with a numeric final status, which callers read back
 * through getFinalStatus. throwExp builds the message from the code, a fixed description and the
 * cause's message; throwUnhandledHttpError does the same for HTTP responses. Neither helper
 * returns normally. Their return types let callers put throw in front of the call, so the compiler
 * treats that path as ended.
 */
package com.valvorix.video.background;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class StopRequestException extends RuntimeException {

  /**
   * The codes run consecutively from 12191 to 12214.
   */
  public static final int EXCEPTION_UNSUPPORTED_NETWORK = 12191;
  public static final int EXCEPTION_UNCONNECTED = 12192;
  public static final int EXCEPTION_UNSUPPORTED_NETWORK_MOBILE = 12193;
  public static final int EXCEPTION_CANNOT_DOWNLOAD_EXPECTED_RESUME = 12194;
  public static final int EXCEPTION_CANNOT_RESUME = 12195;
  public static final int EXCEPTION_CANNOT_RESUME_UNKNOWN_DOWNLOAD_SIZE = 12196;
  public static final int EXCEPTION_HTTP_DATA_ERROR = 12197;
  public static final int EXCEPTION_INSUFFICIENT_SPACE_ERROR = 12198;
  public static final int EXCEPTION_FILE_ERROR = 12199;
  public static final int EXCEPTION_UNHANDLED_REDIRECT = 12200;
  public static final int EXCEPTION_BAD_REQUEST = 12201;
  public static final int EXCEPTION_UNHANDLED_HTTP_CODE = 12202;
  public static final int EXCEPTION_URL_FETCHER_CANNOT_IS_NULL = 12203;
  public static final int EXCEPTION_FILE_ACCESS = 12204;
  public static final int EXCEPTION_IO_ERROR = 12205;
  public static final int EXCEPTION_STORAGE_PATH = 12206;
  public static final int EXCEPTION_IO_ERROR_READ = 12207;
  public static final int EXCEPTION_IO_ERROR_WRITE = 12208;
  public static final int EXCEPTION_ADD_HEADERS = 12209;
  public static final int EXCEPTION_PARSING_M3U8 = 12210;
  public static final int EXCEPTION_GET_SOURCE_URL = 12211;
  public static final int EXCEPTION_DOWNLOAD_PAUSED_BY_OWNER = 12212;
  public static final int EXCEPTION_DOWNLOAD_DELETE = 12213;
  public static final int EXCEPTION_REQUEST_RANGE_NOT_SATISFIABLE = 12214;

  private final int mFinalStatus;

  public StopRequestException(int finalStatus, String message) {
    super(message);
    mFinalStatus = finalStatus;
  }

  /**
   * Takes its message from the cause and attaches the cause through initCause, so stack traces
   * show both; throwable must not be null.
   */
  public StopRequestException(int finalStatus, Throwable throwable) {
    this(finalStatus, throwable.getMessage());
    initCause(throwable);
  }

  public int getFinalStatus() {
    return mFinalStatus;
  }

  /**
   * Every HTTP code ends with EXCEPTION_UNHANDLED_HTTP_CODE; for example, 404 with "Not Found"
   * gives "Unhandled HTTP response: 404; Not Found".
   */
  public static StopRequestException throwUnhandledHttpError(int code, String message)
      throws StopRequestException {
    StringBuilder builder = new StringBuilder();
    builder.append("Unhandled HTTP response: ").append(code);
    builder.append("; ").append(message);
    String errorMsg = builder.toString();
    if (code >= 400 && code < 600) {
      throw new StopRequestException(EXCEPTION_UNHANDLED_HTTP_CODE, errorMsg);
    } else if (code >= 300 && code < 400) {
      throw new StopRequestException(EXCEPTION_UNHANDLED_HTTP_CODE, errorMsg);
    } else {
      throw new StopRequestException(EXCEPTION_UNHANDLED_HTTP_CODE, errorMsg);
    }
  }

  /**
   * For example, EXCEPTION_GET_SOURCE_URL with a cause whose message is "timeout" throws with the
   * message "code:12211; Getting source url error timeout".
   */
  public static RuntimeException throwExp(int code, @Nullable Throwable error) {
    String description = "";
    String errorInfo = "";
    if (error != null) {
      // The cause is printed but not attached, so only its message survives in the new exception.
      error.printStackTrace();
      errorInfo = error.getMessage();
    }
    // Codes with no case, or with an empty one, such as EXCEPTION_BAD_REQUEST,
    // EXCEPTION_STORAGE_PATH or EXCEPTION_ADD_HEADERS, keep an empty description, so BAD_REQUEST
    // yields "code:12201; " plus any cause text.
    switch (code) {
      case EXCEPTION_BAD_REQUEST:
        break;
      case EXCEPTION_CANNOT_DOWNLOAD_EXPECTED_RESUME:
        description = "Expected partial, but received OK";
        break;
      case EXCEPTION_CANNOT_RESUME:
        description = "Expected OK, but received partial";
        break;
      case EXCEPTION_CANNOT_RESUME_UNKNOWN_DOWNLOAD_SIZE:
        description = "Can't know size of download, giving up";
        break;


      case EXCEPTION_FILE_ERROR:
        description = "File already downloaded ";
        break;
      case EXCEPTION_FILE_ACCESS:
        description = "File access is forbidden ";

        break;
      // EXCEPTION_HTTP_DATA_ERROR falls through and gets the same description as the range error.
      case EXCEPTION_HTTP_DATA_ERROR:
      case EXCEPTION_REQUEST_RANGE_NOT_SATISFIABLE:
        description = "Requested range not satisfiable";
        break;
      case EXCEPTION_INSUFFICIENT_SPACE_ERROR:
        description = "Not enough free space;";
        break;
      case EXCEPTION_UNHANDLED_REDIRECT:
        description = "Too many redirects";
        break;
      case EXCEPTION_IO_ERROR:
        description = "IO error while transfer data";
        break;
      case EXCEPTION_IO_ERROR_READ:
        description = "Failed reading response";
        break;
      case EXCEPTION_IO_ERROR_WRITE:
        description = "Failed write data into file";
        break;
      case EXCEPTION_PARSING_M3U8:
        description = "Failed reading or parsing m3u8";
        break;
      case EXCEPTION_UNSUPPORTED_NETWORK:
        description = "Network not available or mobile connected";
        break;
      case EXCEPTION_UNSUPPORTED_NETWORK_MOBILE:
        description = "Mobile network connected, please turn off Download via WiFi Settings";
        break;
      case EXCEPTION_UNHANDLED_HTTP_CODE:
        break;
      case EXCEPTION_UNCONNECTED:
        description = "Network not available";
        break;
      case EXCEPTION_URL_FETCHER_CANNOT_IS_NULL:
        description = "SourceUrlFetcher cannot be null";
        break;
      case EXCEPTION_GET_SOURCE_URL:
        description = "Getting source url error";
        break;
      case EXCEPTION_DOWNLOAD_PAUSED_BY_OWNER:
        description = "Download paused by owner";
        break;
      case EXCEPTION_DOWNLOAD_DELETE:
        description = "Download file delete by owner";
        break;
    }
    StringBuilder builder2 = new StringBuilder();
    builder2.append("code:").append(code).append("; ");
    builder2.append(description);
    String errorMsg = builder2.toString();
    // A null or empty cause message adds nothing, not even the separating space.
    if (!TextUtils.isEmpty(errorInfo)) {
      errorMsg += " " + errorInfo;
    }

    throw new StopRequestException(code, errorMsg);
  }
}
