/*
 * Starts the application that ItemsServiceMain builds, on a free port, against an H2 in-memory
 * database seeded once in start, then checks the JSON bodies and status codes of each endpoint
 * over HTTP. Both execute and the data layer open connections from the system property dtv.db.url,
 * so start must set it before the first insert or request. All tests share one seeded database and
 * one server. A test that changes the schema must restore it, because JUnit does not fix the order
 * of the tests.
 */
package oracle.retail.xstore.service.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import dtv.xst.cleandto.itm.Item;
import dtv.xst.dao.itm.IItem;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.retail.xstore.service.items.impl.ItemMapper;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Serves the application as its main does, against an in-memory database, and calls it over HTTP.
 */
class ItemsServiceTest {
    /**
     * Every search needs these three filters. They keep only stock_ledger rows of location 1,
     * STORE and ON_HAND.
     */
    private static final String STOCK = "?RetailLocationId=1&InventoryLocationId=STORE&BucketId=ON_HAND";
    private static final ObjectMapper _json = new ObjectMapper();
    private static final HttpClient _client = HttpClient.newHttpClient();
    /**
     * Set in start and read by get through _base, so no request can run before start.
     */
    private static HttpServer _server;
    private static String _base;

    @BeforeAll
    static void start() throws Exception {
        // Set before the server starts. Leading zeros are then stripped from lookup ids and UPCs,
        // so 00101 finds item 101.
        System.setProperty("dtv.item.StripZeros", "true");
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
        // Without it, the rows that execute inserts would be gone by the time the server connects.
        System.setProperty("dtv.db.url",
                "jdbc:h2:mem:items;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
        // Each row serves a case. 103 is NA, 104 has a unit count of 0, 201 is stocked only at
        // location 2, 101 has two UPCs and 102 has a serial number.
        execute("INSERT INTO item (item_id, style_id, description, merch_level_1, manufacturer) VALUES"
                + " ('101', 'S1', 'Blue Shirt', 'M1', 'ACME'), ('102', 'S1', 'Red Shirt', 'M2', 'ACME'),"
                + " ('103', 'S1', 'Green Shirt', 'M1', 'ACME'), ('104', 'S2', 'Hat', 'M1', 'ACME'),"
                + " ('201', 'S2', 'Scarf', 'M1', 'ACME'), ('301', 'S3', 'Blue Sock', 'M1', 'ACME')",
                "INSERT INTO item_options VALUES ('101', 'AVAILABLE'), ('103', 'NA')",
                "INSERT INTO item_cross_reference VALUES ('4001111', '101'), ('4001112', '101'), ('4002221', '102')",
                "INSERT INTO stock_ledger VALUES (1, 'STORE', 'ON_HAND', '101', 5), (1, 'STORE', 'ON_HAND', '102', 3),"
                + " (1, 'STORE', 'ON_HAND', '103', 2), (1, 'STORE', 'ON_HAND', '104', 0),"
                + " (2, 'STORE', 'ON_HAND', '201', 4), (1, 'STORE', 'ON_HAND', '301', 1)",
                "INSERT INTO serial_number VALUES ('102', 'SN-9')");
        // Port 0 lets the system choose a free port, which the next line reads back from the
        // server.
        _server = JdkHttpServerFactory.createHttpServer(URI.create("http://localhost:0/"),
                ItemsServiceMain.createApplication());
        _base = "http://localhost:" + _server.getAddress().getPort() + "/api/v22/items/";
    }

    @AfterAll
    static void stop() {
        // A delay of 0 stops the server at once, without waiting for exchanges still open.
        _server.stop(0);
    }

    private static void execute(String... argSql) throws Exception {
        // Opens a fresh connection to the same URL. It sees the same database because of
        // DB_CLOSE_DELAY.
        try (Connection connection = DriverManager.getConnection(System.getProperty("dtv.db.url"));
            Statement statement = connection.createStatement()) {
            // Runs the statements in order on one statement. The first failure throws, and the
            // later statements do not run.
            for (String sql : argSql) {
                statement.execute(sql);
            }
        }
    }

    private static HttpResponse<String> get(String argPath) throws Exception {
        return _client.send(HttpRequest.newBuilder(URI.create(_base + argPath)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    /** The values of a field in each element of the JSON array that the path answers. */
    private static List<String> fields(String argPath, String argField) throws Exception {
        HttpResponse<String> response = get(argPath);
        // The body is the failure message, so a wrong status shows the text the server answered.
        assertEquals(200, response.statusCode(), response.body());
        List<String> values = new ArrayList<>();
        _json.readTree(response.body()).forEach(item -> values.add(item.get(argField).asText()));
        return values;
    }

    @Test
    void getsItemById() throws Exception {
        JsonNode item = _json.readTree(get("101").body());
        assertEquals("Blue Shirt", item.get("description").asText());
        assertEquals("S1", item.get("styleId").asText());

        // An unknown id answers 404 with a plain-text message instead of JSON.
        HttpResponse<String> missing = get("999");
        assertEquals(404, missing.statusCode());
        assertEquals("Unable to find an item with the item id 999", missing.body());
    }

    @Test
    void looksUpItemByLookupIdOrUpc() throws Exception {
        // Item 101 is in the item table, so it is found there first.
        assertEquals("101", _json.readTree(get("lookup?LookupId=101&ItemTableAsPrimary=true").body())
                .get("itemId").asText());
        // With the cross-reference table searched first, UPC 4001112 resolves to its item 101.
        assertEquals("101", _json.readTree(get("lookup?LookupId=4001112&ItemTableAsPrimary=false").body())
                .get("itemId").asText());
        // An id missing from the first table is looked for in the other one.
        assertEquals("101", _json.readTree(get("lookup?LookupId=4001112&ItemTableAsPrimary=true").body())
                .get("itemId").asText());
        assertEquals("102", _json.readTree(get("lookup?LookupId=102&ItemTableAsPrimary=false").body())
                .get("itemId").asText());
        // The zeros are stripped before the exact match on manufacturer_upc, and the answer
        // carries the stored UPC 4002221.
        JsonNode byUpc = _json.readTree(get("lookup?ManufacturerUpc=004002221").body());
        assertEquals("102", byUpc.get("itemId").asText());
        assertEquals("4002221", byUpc.get("manufacturerUpc").asText());
        // Leading zeros go when dtv.item.StripZeros is set.
        assertEquals("101", _json.readTree(get("lookup?LookupId=00101&ItemTableAsPrimary=true").body())
                .get("itemId").asText());

        // Giving a lookup id and a UPC together is refused with 400.
        HttpResponse<String> both = get("lookup?LookupId=101&ManufacturerUpc=4001111");
        assertEquals(400, both.statusCode());
        assertTrue(both.body().contains("too many parameters"), both.body());
        // With neither parameter the body is empty. Its status is not checked.
        assertEquals("", get("lookup").body());
        HttpResponse<String> missing = get("lookup?LookupId=999&ItemTableAsPrimary=false");
        assertEquals(404, missing.statusCode());
        assertEquals("Unable to find an item with the lookup id 999", missing.body());
    }

    @Test
    void searchesStockedAvailableItems() throws Exception {
        // 103 is NA, 104 has no stock and 201 is stocked at another location.
        assertEquals(List.of("101", "102", "301"), fields(STOCK, "itemId"));
        // Filters combine with AND. Shirt matches Blue, Red and Green Shirt, but of the stocked,
        // available ones only 102 has M2.
        assertEquals(List.of("102"), fields(STOCK + "&Merchlevel1=M2&Description=shirt", "itemId"));
        // The description match ignores case and matches anywhere in the text, so BLUE finds Blue
        // Shirt and Blue Sock.
        assertEquals(List.of("101", "301"), fields(STOCK + "&Description=BLUE", "itemId"));
        assertEquals(List.of("102"), fields(STOCK + "&SerialNumber=SN-9", "itemId"));
        // FindFast makes ItemId a prefix, so 10 finds 101 and 102. 103 is NA and 104 has no stock.
        // Without FindFast the match is exact, and no item has id 10.
        assertEquals(List.of("101", "102"), fields(STOCK + "&FindFast=true&ItemId=10", "itemId"));
        assertEquals(List.of(), fields(STOCK + "&ItemId=10", "itemId"));
    }

    @Test
    void searchesUpcOfEachItem() throws Exception {
        // Only items with a cross reference appear, so 301 is missing. 101 appears once per UPC,
        // ordered by item id and then UPC.
        assertEquals(List.of("4001111", "4001112", "4002221"), fields("upc" + STOCK, "manufacturerUpc"));
        // The Upc filter selects item 101 by 4001111, yet every UPC of 101 still gives a row.
        assertEquals(List.of("101", "101"), fields("upc" + STOCK + "&Upc=4001111", "itemId"));
    }

    @Test
    void failingSearchAnswers500() throws Exception {
        // Renaming the column makes the serial-number subquery fail, and the client should receive
        // 500 with the service's message.
        execute("ALTER TABLE serial_number RENAME COLUMN serial_number TO serial");
        try {
            HttpResponse<String> response = get(STOCK + "&SerialNumber=SN-9");
            assertEquals(500, response.statusCode());
            assertTrue(response.body().startsWith("An error occurred while looking up items: "), response.body());
        } finally {
            // Runs even when an assertion fails, so later tests find the column under its usual
            // name.
            execute("ALTER TABLE serial_number RENAME COLUMN serial TO serial_number");
        }
    }

    @Test
    void mapsDtoToModel() {
        // Exercises ItemMapper on its own, with no server or database.
        Item dto = new Item();
        dto.setItemId("101");
        dto.setDescription("Blue Shirt");
        dto.setManufacturerUpc("4001111");
        IItem model = new ItemMapper().convertTo(dto);
        assertEquals("101", model.getItemId());
        assertEquals("Blue Shirt", model.getDescription());
        assertEquals("4001111", model.getManufacturerUpc());
    }
}
