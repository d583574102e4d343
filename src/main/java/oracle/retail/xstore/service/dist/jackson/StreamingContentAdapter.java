package oracle.retail.xstore.service.dist.jackson;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Streams the elements of a source content, each converted as it comes.
 */
public class StreamingContentAdapter<S, T> implements StreamingContent<T> {
  private final StreamingContent<S> source;
  private final Function<S, T> converter;

  public StreamingContentAdapter(StreamingContent<S> argSource, Function<S, T> argConverter) {
    source = argSource;
    converter = argConverter;
  }

  @Override
  public void writeTo(Consumer<T> argConsumer) {
    // Converts each item as the source hands it over, so no list of results is built.
    source.writeTo(item -> argConsumer.accept(converter.apply(item)));
  }
}
