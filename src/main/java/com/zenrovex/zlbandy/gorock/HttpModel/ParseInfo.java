/*
 * Calls the mineral and rock web API and turns its JSON replies into model lists. Public methods
 * pick an endpoint, fetch text through GetHttp or PostHttp, and pass it to private parsers that
 * deserialize with Gson and then fill in each item's image path, for minerals through one more
 * request per item. Classification methods post a base image, then fetch each returned id in turn
 * and attach its probability. Each public method catches its own exceptions and logs them,
 * returning an empty list, an empty array or the string "error" instead of throwing, and every
 * call blocks the calling thread on the network.
 */
package com.zenrovex.zlbandy.gorock.HttpModel;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zenrovex.zlbandy.gorock.HttpModel.Model.ImageInfo;
import com.zenrovex.zlbandy.gorock.HttpModel.Model.MineralInfo;
import com.zenrovex.zlbandy.gorock.HttpModel.Model.RockInfo;
import com.zenrovex.zlbandy.gorock.rock.z.ZenroVexAPI;

import java.util.ArrayList;

public abstract class ParseInfo {
    /**
     * With a keyword, posts it as a search form to GTE_BY_NAME with the page number appended; with
     * null, GETs INFO_LIST plus the page, so page 2 appends "2". Either reply goes through
     * ParseArrayString2Rock, which costs one extra image-id request per mineral. If that parser
     * throws, the assignment never happens, so the caller gets the empty list created above and no
     * partial results.
     */
    public static ArrayList<MineralInfo> GetRock(String Keyword,int page) {
        ArrayList<MineralInfo> rocks = new ArrayList<>();
        try {
            if (Keyword != null) {
                PostHttp postHttp = new PostHttp();
                String response = postHttp.post(ZenroVexAPI.GTE_BY_NAME + page, Keyword);
                Log.v("api", response);
                rocks = ParseArrayString2Rock(response);
            } else {
                GetHttp getHttp = new GetHttp();
                String response = getHttp.run(ZenroVexAPI.INFO_LIST + page);
                Log.v("api", response);
                rocks = ParseArrayString2Rock(response);
            }
        } catch (Exception ex) {
            System.err.print(ex);
        }
        return rocks;
    }
    /**
     * Rock version of GetRock: a keyword search posts to the same GTE_BY_NAME endpoint, the list
     * path uses INFO_LIST_R_BYPAGE, and replies are parsed as RockInfo, whose image path comes
     * from its own photo id with no extra request.
     */
    public static ArrayList<RockInfo> RGetRock(String Keyword,int page) {
        ArrayList<RockInfo> rocks = new ArrayList<>();
        try {
            if (Keyword != null) {
                PostHttp postHttp = new PostHttp();
                String response = postHttp.post(ZenroVexAPI.GTE_BY_NAME + page, Keyword);
                Log.v("api", response);
                rocks = RParseArrayString2Rock(response);
            } else {
                GetHttp getHttp = new GetHttp();

                String response = getHttp.run(ZenroVexAPI.INFO_LIST_R_BYPAGE + page);
                Log.v("api", response);
                rocks = RParseArrayString2Rock(response);
            }
        } catch (Exception ex) {
            System.err.print(ex);
        }
        return rocks;
    }
    /**
     * Posts the image to CLASSIFY and expects a JSON array of objects with id and probability.
     * Each hit costs two requests: its details and its image id. Any failure clears the list, so
     * one bad hit also discards the hits already collected.
     */
    public static ArrayList<MineralInfo> ClassifyPhoto(String baseImage) {
        ArrayList<MineralInfo> rocks = new ArrayList<>();
        try {
            PostHttp postHttp = new PostHttp();
            String response = postHttp.classifyPost(ZenroVexAPI.CLASSIFY, baseImage);
            Log.v("api", response);
            JsonParser jsonParser =  new JsonParser();
            JsonArray jelement = jsonParser.parse(response).getAsJsonArray();
            for (int i = 0 ;i< jelement.size();i++)
            {
                GetHttp getHttp = new GetHttp();
                // Stripping quotes from the id's JSON text means a string "42" and a number 42
                // both put 42 into the GET_BYID URL.
                String url = ZenroVexAPI.GET_BYID + jelement.get(i).getAsJsonObject().get("id").toString().replace("\"", "");
                String onerock = getHttp.run(url);
                Log.v("api", onerock);
                MineralInfo mineralInfo = ParseString2Rock(onerock);
                // toString gives the element's JSON text, so a number such as 0.87 parses, but a
                // value sent as a quoted string fails Double.valueOf and empties the result.
                mineralInfo.setProbability(Double.valueOf(jelement.get(i).getAsJsonObject().get("probability").toString()));
                rocks.add(mineralInfo);
            }
        } catch (Exception ex) {
            System.err.print(ex);
            rocks.clear();
        }
        return rocks;
    }

    /**
     * Maps each element of the picture list for one rock id to ImageInfo with Gson. On failure it
     * prints a stack trace, unlike the other methods, and returns an empty list.
     */
    public static ArrayList<ImageInfo> GetImage(String rockId) {
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        try {
            GetHttp getHttp = new GetHttp();

            String response = getHttp.run(ZenroVexAPI.GET_PIC_LIST + rockId);
            Log.v("api", response);
            JsonParser jsonParser =  new JsonParser();
            JsonArray jelement = jsonParser.parse(response).getAsJsonArray();
            for (int i = 0 ;i< jelement.size();i++)
            {
                Gson g = new Gson();
                ImageInfo imageInfo = g.fromJson(jelement.get(i).toString(), ImageInfo.class);
                imageInfos.add(imageInfo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            imageInfos.clear();
        }
        return imageInfos;
    }

    /**
     * Deserializes one mineral and then asks IMAGE_ID_API for its image id. Quotes are dropped
     * from the reply, so a reply "abc" gives IMAGE_API + abc.jpg. If this lookup fails the mineral
     * is still returned, without an image path, so the caller keeps it.
     */
    private static MineralInfo ParseString2Rock(String response)
    {
        Gson g = new Gson();
        MineralInfo mineralInfo = g.fromJson(response, MineralInfo.class);
        GetHttp getHttp = new GetHttp();
        try {
            String presponse = getHttp.run(ZenroVexAPI.IMAGE_ID_API + mineralInfo.getId());
            Log.v("api", presponse);
            mineralInfo.setImagePath(ZenroVexAPI.IMAGE_API + presponse.replace("\"", "") + ".jpg");
        }
        catch (Exception ex)
        {
            System.err.print(ex);
        }
        return mineralInfo;
    }

    /**
     * Does the same per-item image lookup as ParseString2Rock, over an array and with one shared
     * GetHttp. Here any failure, including a single failed image lookup, is rethrown as a
     * RuntimeException, so one bad item drops the whole page.
     */
    private static ArrayList<MineralInfo> ParseArrayString2Rock(String response)
    {
        GetHttp getHttp = new GetHttp();
        ArrayList<MineralInfo> rocks = new ArrayList<>();
        try {

            JsonParser jsonParser =  new JsonParser();
            JsonArray jelement = jsonParser.parse(response).getAsJsonArray();
            for (int i = 0 ;i< jelement.size();i++)
            {
                Gson g = new Gson();
                MineralInfo mineralInfo = g.fromJson(jelement.get(i).toString(), MineralInfo.class);
                String presponse = getHttp.run(ZenroVexAPI.IMAGE_ID_API + mineralInfo.getId());
                Log.v("api", presponse);
                mineralInfo.setImagePath(ZenroVexAPI.IMAGE_API + presponse.replace("\"", "") + ".jpg");
                rocks.add(mineralInfo);
            }
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
        return rocks;
    }
    /**
     * Overload with no search or paging: it GETs INFO_R_LIST once and parses it like the paged
     * version.
     */
    public static ArrayList<RockInfo> RGetRock()
    {
        ArrayList<RockInfo> rocks = new ArrayList<>();
        try {

            GetHttp getHttp = new GetHttp();

            String response = getHttp.run(ZenroVexAPI.INFO_R_LIST);
            Log.v("api", response);
            rocks = RParseArrayString2Rock(response);
        }
        catch (Exception ex)
        {
            System.err.print(ex);
        }
        return rocks;
    }
    /**
     * Follows ClassifyPhoto on the rock endpoints CLASSIFY_ROCK and GET_BYID_R, but needs only one
     * request per hit because the rock's image path comes from the photo id already in its
     * details.
     */
    public static ArrayList<RockInfo> RClassifyPhoto(String baseImage)
    {
        ArrayList<RockInfo> rocks = new ArrayList<>();
        try {
            PostHttp postHttp = new PostHttp();
            String response = postHttp.classifyPost(ZenroVexAPI.CLASSIFY_ROCK, baseImage);
            Log.v("api", response);
            JsonParser jsonParser =  new JsonParser();
            JsonArray jelement = jsonParser.parse(response).getAsJsonArray();
            for (int i = 0 ;i< jelement.size();i++)
            {
                GetHttp getHttp = new GetHttp();
                String url = ZenroVexAPI.GET_BYID_R + jelement.get(i).getAsJsonObject().get("id").toString().replace("\"", "");
                String onerock = getHttp.run(url);
                RockInfo rockInfo = RParseString2Rock(onerock);
                rockInfo.setProbability(Double.valueOf(jelement.get(i).getAsJsonObject().get("probability").toString()));
                rocks.add(rockInfo);
            }
        }
        catch (Exception ex)
        {
            System.err.print(ex);
            rocks.clear();
        }
        return rocks;
    }


    /**
     * Posts the file at path to IMAGE_UPLOAD plus fileName and returns the server's reply text.
     * The literal "error" is returned only when the request throws.
     */
    public static String uploadPic(String fileName,String path)
    {
        String result ="error";
        PostHttp postHttp = new PostHttp();
        try {
            String response = postHttp.postPic(ZenroVexAPI.IMAGE_UPLOAD + fileName,path);
            Log.v("api", response);
            result = response;
        }
        catch (Exception ex)
        {
            System.err.print(ex);
        }
        return result;
    }

    /**
     * Returns the raw classification array from CLASSIFY_ROCK without fetching any details, or an
     * empty JsonArray if the request or the parse fails.
     */
    public static JsonArray testRClassifyPhoto(String baseImage)
    {
        JsonArray jelement = new JsonArray();
        try {
            PostHttp postHttp = new PostHttp();
            String response = postHttp.classifyPost(ZenroVexAPI.CLASSIFY_ROCK, baseImage);
            JsonParser jsonParser =  new JsonParser();
            jelement = jsonParser.parse(response).getAsJsonArray();
        }
        catch (Exception ex)
        {
            System.err.print(ex);
        }
        return jelement;
    }

    /**
     * Builds the image path from the photo id, so a photo id "p7" gives IMAGE_ROCK_API + p7.jpg. A
     * missing photo id throws inside the try, so the rock comes back without a path and the method
     * does not fail.
     */
    private static RockInfo RParseString2Rock(String response)
    {
        Gson g = new Gson();
        RockInfo rockInfo = g.fromJson(response, RockInfo.class);
        try {
            rockInfo.setImagePath(ZenroVexAPI.IMAGE_ROCK_API + rockInfo.getPhotoid().replace("\"","") + ".jpg");
        }
        catch (Exception ex)
        {
            System.err.print(ex);
        }
        return rockInfo;
    }

    /**
     * Array form of RParseString2Rock without its guard: a null photo id or a malformed element is
     * rethrown as a RuntimeException, which the public callers catch and turn into an empty list.
     */
    private static ArrayList<RockInfo> RParseArrayString2Rock(String response)
    {
        ArrayList<RockInfo> rocks = new ArrayList<>();
        try {
            JsonParser jsonParser =  new JsonParser();
            JsonArray jelement = jsonParser.parse(response).getAsJsonArray();
            for (int i = 0 ;i< jelement.size();i++)
            {
                Gson g = new Gson();
                RockInfo rockInfo = g.fromJson(jelement.get(i).toString(), RockInfo.class);
                rockInfo.setImagePath(ZenroVexAPI.IMAGE_ROCK_API + rockInfo.getPhotoid().replace("\"","") + ".jpg");
                rocks.add(rockInfo);
            }
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
        return rocks;
    }
}
