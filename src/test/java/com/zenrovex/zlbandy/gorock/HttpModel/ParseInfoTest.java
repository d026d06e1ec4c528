/*
 * Runs ParseInfo's calls and PostHttp's posts under Robolectric against a MockWebServer on a free
 * port chosen once. Each test queues JSON bodies in the order the code will ask for them, makes
 * the call, then takes the recorded requests one by one to check their method, path and body. The
 * objects returned are checked for the fields copied from the answers and for image paths built
 * from BASE.
 */
package com.zenrovex.zlbandy.gorock.HttpModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenrovex.zlbandy.gorock.HttpModel.Model.ImageInfo;
import com.zenrovex.zlbandy.gorock.HttpModel.Model.MineralInfo;
import com.zenrovex.zlbandy.gorock.HttpModel.Model.RockInfo;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseInfoTest {
    /**
     * Picks the port once, in the static initializer, so every test's server listens where the
     * fixed URLs point.
     */
    private static final int PORT = freePort();
    private static final String BASE = "http://localhost:" + PORT + "/";

    static {
        // ZenroVexAPI reads gorock.api once, when its class loads, so the property must be set
        // here, before any test touches ParseInfo, or the addresses would keep pointing at
        // localhost:8080.
        System.setProperty("gorock.api", BASE);
    }

    private MockWebServer server;

    /**
     * Binds port 0 to let the system choose a free port, then closes the socket at once so
     * MockWebServer can take that port.
     */
    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        // The port is passed here rather than left to the server, since the addresses ParseInfo
        // uses cannot follow a new port.
        server.start(PORT);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Queues one answer per body; the server gives them out in the order requests arrive, so the
     * bodies must follow the order in which ParseInfo sends its requests.
     */
    private void answer(String... bodies) {
        for (String body : bodies) {
            server.enqueue(new MockResponse().setBody(body));
        }
    }

    /**
     * Takes the next request the server received and checks its method and path, so calls in
     * sequence check the order of requests too.
     */
    private RecordedRequest next(String method, String path) throws Exception {
        RecordedRequest request = server.takeRequest();
        assertEquals(method + " " + path, request.getMethod() + " " + request.getPath());
        return request;
    }

    @Test
    public void getRockByNameAndByPage() throws Exception {
        // Answers in order: the name search, the image id of mineral 1, the page list, and the
        // image id of mineral 2.
        answer("[{\"id\":1,\"name\":\"Quartz\"}]", "\"m1\"", "[{\"id\":2,\"name\":\"Mica\"}]", "\"m2\"");
        // With a name, GetRock posts the form name=quartz to search/ plus the page, then fetches
        // each mineral's image id and turns "m1" into BASE + images/mineral/m1.jpg.
        List<MineralInfo> found = ParseInfo.GetRock("quartz", 1);
        assertEquals("name=quartz", next("POST", "/search/1").getBody().readUtf8());
        next("GET", "/imageid/1");
        assertEquals("Quartz", found.get(0).getName());
        assertEquals(BASE + "images/mineral/m1.jpg", found.get(0).getImagePath());

        // With no name, it gets mineral/list/ plus the page instead.
        List<MineralInfo> listed = ParseInfo.GetRock(null, 2);
        next("GET", "/mineral/list/2");
        next("GET", "/imageid/2");
        assertEquals(BASE + "images/mineral/m2.jpg", listed.get(0).getImagePath());
    }

    @Test
    public void rGetRockByNameByPageAndAll() throws Exception {
        // The same body is queued three times, one per call; rocks carry their photoid in the
        // list, so no imageid request follows, and r101 gives images/rock/r101.jpg.
        String granite = "[{\"id\":101,\"name\":\"Granite\",\"photoid\":\"r101\"}]";
        answer(granite, granite, granite);
        assertEquals("Granite", ParseInfo.RGetRock("gran", 3).get(0).getName());
        assertEquals("name=gran", next("POST", "/search/3").getBody().readUtf8());
        assertEquals(101, ParseInfo.RGetRock(null, 2).get(0).getId());
        next("GET", "/rock/list/2");
        // With no arguments, RGetRock gets every rock from rock/all.
        assertEquals(BASE + "images/rock/r101.jpg", ParseInfo.RGetRock().get(0).getImagePath());
        next("GET", "/rock/all");
    }

    @Test
    public void classifyPhotoFetchesEachMineralWithItsProbability() throws Exception {
        // The classifier answers an id and a probability, then come the mineral's record and its
        // image id; the mineral returned joins the name from one, 0.75 from another and the path
        // from the third.
        answer("[{\"id\":3,\"probability\":0.75}]", "{\"id\":3,\"name\":\"Mica\"}", "\"m3\"");
        List<MineralInfo> minerals = ParseInfo.ClassifyPhoto("aGk=");
        // The photo goes out as JSON, {"image": the base64 text}.
        assertEquals("{\"image\":\"aGk=\"}", next("POST", "/classify/mineral").getBody().readUtf8());
        next("GET", "/mineral/3");
        next("GET", "/imageid/3");
        assertEquals("Mica", minerals.get(0).getName());
        assertEquals(0.75, minerals.get(0).getProbability(), 0);
        assertEquals(BASE + "images/mineral/m3.jpg", minerals.get(0).getImagePath());
    }

    @Test
    public void rClassifyPhotoFetchesEachRockAndRawAnswer() throws Exception {
        // Rock 102 comes first, so the rocks are fetched by id in that order and the list keeps
        // it; the fourth body, a copy of the classification, is what testRClassifyPhoto reads to
        // give its two entries.
        String classes = "[{\"id\":102,\"probability\":0.6},{\"id\":101,\"probability\":0.4}]";
        answer(classes, "{\"id\":102,\"name\":\"Basalt\",\"photoid\":\"r102\"}",
                "{\"id\":101,\"name\":\"Granite\",\"photoid\":\"r101\"}", classes);
        List<RockInfo> rocks = ParseInfo.RClassifyPhoto("aGk=");
        next("POST", "/classify/rock");
        next("GET", "/rock/102");
        next("GET", "/rock/101");
        assertEquals(2, rocks.size());
        assertEquals(0.6, rocks.get(0).getProbability(), 0);
        assertEquals(BASE + "images/rock/r101.jpg", rocks.get(1).getImagePath());
        assertEquals(2, ParseInfo.testRClassifyPhoto("aGk=").size());
    }

    @Test
    public void getImageListsARocksPictures() throws Exception {
        // The picture list for rock 101 comes from rock/pictures/101, and each entry keeps its id
        // and URL.
        answer("[{\"id\":1011,\"url\":\"http://pics/r101_1.jpg\"}]");
        List<ImageInfo> images = ParseInfo.GetImage("101");
        next("GET", "/rock/pictures/101");
        assertEquals(1011, images.get(0).getId());
        assertEquals("http://pics/r101_1.jpg", images.get(0).getUrl());
    }

    @Test
    public void uploadPicPostsTheFileOrGivesError() throws Exception {
        File file = File.createTempFile("rock", ".jpg");
        Files.write(file.toPath(), new byte[] {7, 8});
        // uploadPic posts the file's two bytes to upload/a.jpg and returns the server's body as
        // text; a file that does not exist gives the text "error".
        answer("{\"name\":\"a.jpg\",\"size\":2}");
        assertEquals("{\"name\":\"a.jpg\",\"size\":2}", ParseInfo.uploadPic("a.jpg", file.getPath()));
        assertEquals(2, next("POST", "/upload/a.jpg").getBodySize());
        assertEquals("error", ParseInfo.uploadPic("b.jpg", "no/such/file.jpg"));
    }

    @Test
    public void answerThatIsNoJsonGivesEmptyLists() {
        // A body that is not JSON gives an empty list rather than an exception; one body is queued
        // for each call.
        answer("<html>", "<html>", "<html>");
        assertTrue(ParseInfo.GetRock(null, 1).isEmpty());
        assertTrue(ParseInfo.RGetRock().isEmpty());
        assertTrue(ParseInfo.ClassifyPhoto("aGk=").isEmpty());
    }

    @Test
    public void oneMalformedItemGivesNoPartialList() {
        // Each case holds one bad entry (an id of "two", an entry lacking fields the others have,
        // or a bare 5), and the whole call gives an empty list, never the entries that did parse.
        answer("[{\"id\":1,\"name\":\"Quartz\"},{\"id\":\"two\"}]", "\"m1\"");
        assertTrue(ParseInfo.GetRock(null, 1).isEmpty());
        answer("[{\"id\":101,\"photoid\":\"r101\"},{\"id\":102}]");
        assertTrue(ParseInfo.RGetRock().isEmpty());
        answer("[{\"id\":3,\"probability\":0.5},{\"id\":4}]", "{\"id\":3}", "\"m3\"", "{\"id\":4}", "\"m4\"");
        assertTrue(ParseInfo.ClassifyPhoto("aGk=").isEmpty());
        answer("[{\"id\":102,\"probability\":0.5},{\"id\":101}]", "{\"id\":102,\"photoid\":\"r102\"}",
                "{\"id\":101,\"photoid\":\"r101\"}");
        assertTrue(ParseInfo.RClassifyPhoto("aGk=").isEmpty());
        answer("[{\"id\":1011,\"url\":\"http://pics/r101_1.jpg\"},5]");
        assertTrue(ParseInfo.GetImage("101").isEmpty());
    }

    @Test
    public void signInPostsSendTheirForms() throws Exception {
        // ssoPost sends access_token as a form; userInfoPost sends access_token,
        // oauth_consumer_key and openid in that order; each returns the body it gets back.
        answer("{\"ok\":1}", "{\"ok\":2}");
        PostHttp http = new PostHttp();
        assertEquals("{\"ok\":1}", http.ssoPost(BASE + "sso", "tok"));
        assertEquals("access_token=tok", next("POST", "/sso").getBody().readUtf8());
        assertEquals("{\"ok\":2}", http.userInfoPost(BASE + "user", "tok", "key", "id9"));
        assertEquals("access_token=tok&oauth_consumer_key=key&openid=id9",
                next("POST", "/user").getBody().readUtf8());
    }
}
