// Polyv SDK stand-in (see Video).
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {
}
