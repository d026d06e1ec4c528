package com.zenrovex.zlbandy.gorock.rock.z;

/**
 * The addresses of the rock and mineral API; each is the URL to which a page, an id or a file name
 * is appended. The server is set by the system property gorock.api.
 */
public class ZenroVexAPI {
    private static final String BASE = System.getProperty("gorock.api", "http://localhost:8080/");

    /** POST, form field name; the minerals and rocks whose names match, by page */
    public static final String GTE_BY_NAME = BASE + "search/";
    public static final String INFO_LIST = BASE + "mineral/list/";
    public static final String INFO_LIST_R_BYPAGE = BASE + "rock/list/";
    public static final String INFO_R_LIST = BASE + "rock/all";
    public static final String GET_BYID = BASE + "mineral/";
    public static final String GET_BYID_R = BASE + "rock/";
    /** A mineral's image id, as a JSON string */
    public static final String IMAGE_ID_API = BASE + "imageid/";
    public static final String IMAGE_API = BASE + "images/mineral/";
    public static final String IMAGE_ROCK_API = BASE + "images/rock/";
    public static final String GET_PIC_LIST = BASE + "rock/pictures/";
    /** POST {"image": base64}; an array of {"id", "probability"} */
    public static final String CLASSIFY = BASE + "classify/mineral";
    public static final String CLASSIFY_ROCK = BASE + "classify/rock";
    public static final String IMAGE_UPLOAD = BASE + "upload/";
}
