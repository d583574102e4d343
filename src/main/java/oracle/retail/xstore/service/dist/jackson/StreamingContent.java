package oracle.retail.xstore.service.dist.jackson;

import java.util.function.Consumer;

/**
 * Content that is produced only when it is written: each element is handed to the consumer as it
 * comes. StreamingContentWriter writes it into a response as a JSON array.
 */
public interface StreamingContent<T> {
  /**
   * Called once per response, between the brackets of the JSON array.
   */
  void writeTo(Consumer<T> argConsumer);
}
