package com.iusmob.adklein.ad;

/** Plain stand-in for the AdKlein error; the stand-in ad never fails. */
public class AdKleinError {
}
