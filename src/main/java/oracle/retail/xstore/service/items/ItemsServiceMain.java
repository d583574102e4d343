package oracle.retail.xstore.service.items;

import java.net.URI;

import oracle.retail.xstore.service.dist.jackson.StreamingContentWriter;
import oracle.retail.xstore.service.items.impl.ItemMapper;
import oracle.retail.xstore.service.items.impl.ItemsService;
import oracle.retail.xstore.service.items.impl.ItemsServiceResource;

import org.glassfish.hk2.utilities.binding.AbstractBinder;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;

/**
 * Serves the items resource on the JDK HTTP server at localhost, on the port of the system
 * property "items.port" (8080 by default), until the process is stopped.
 */
public class ItemsServiceMain {
    /** The application: the resource, its service and mapper, and the writer of streamed results. */
    public static ResourceConfig createApplication() {
        // Registered by class because this config does not scan packages; without the writer,
        // StreamingContent results could not be written.
        return new ResourceConfig(ItemsServiceResource.class, StreamingContentWriter.class)
                .register(new AbstractBinder() {
                    @Override
                    protected void configure() {
                        // Bound without a scope, so HK2 makes a new instance for each injection.
                        bind(ItemsServiceImpl.class).to(ItemsService.class);
                        bindAsContract(ItemMapper.class);
                    }
                });
    }

    public static void main(String[] argArgs) throws InterruptedException {
        URI uri = URI.create("http://localhost:" + Integer.getInteger("items.port", 8080) + "/");
        JdkHttpServerFactory.createHttpServer(uri, createApplication());
        // createHttpServer starts serving at once; the join keeps main from returning.
        Thread.currentThread().join();
    }
}
