package oracle.retail.xstore.service.dist.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

/**
 * Writes a {@link StreamingContent} as a JSON array, each element through Jackson as it arrives.
 * An exception from the content (such as the InternalServerErrorException of a failed query)
 * leaves this writer as it is, so the client gets that response.
 */
@Provider
@Produces(MediaType.APPLICATION_JSON)
public class StreamingContentWriter implements MessageBodyWriter<StreamingContent<?>> {
  /**
   * One mapper for all responses; it is never reconfigured after creation.
   */
  private static final ObjectMapper _mapper = new ObjectMapper();

  @Override
  public boolean isWriteable(Class<?> argType, Type argGenericType, Annotation[] argAnnotations,
      MediaType argMediaType) {
    return StreamingContent.class.isAssignableFrom(argType);
  }

  @Override
  public void writeTo(StreamingContent<?> argContent, Class<?> argType, Type argGenericType,
      Annotation[] argAnnotations, MediaType argMediaType, MultivaluedMap<String, Object> argHttpHeaders,
      OutputStream argEntityStream) throws IOException {
    // Writes straight to the entity stream, so elements leave as they arrive.
    JsonGenerator generator = _mapper.getFactory().createGenerator(argEntityStream);
    generator.writeStartArray();
    argContent.writeTo(item -> {
      try {
        _mapper.writeValue(generator, item);
      } catch (IOException ex) {
        // A Consumer cannot throw IOException, so it is wrapped and ends the content.
        throw new UncheckedIOException(ex);
      }
    });
    generator.writeEndArray();
    // Flushed, not closed: the entity stream belongs to the container.
    generator.flush();
  }
}
