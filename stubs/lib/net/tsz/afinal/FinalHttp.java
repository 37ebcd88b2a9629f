package net.tsz.afinal;

/**
 * Stand-in for afinal's FinalHttp (net.tsz.afinal), which no registry serves.
 * The update screens only construct it (UpdateDialog, UpdateActivity) and download through
 * DownloaderService, so it has no members beyond the constructor.
 */
public class FinalHttp {
}
