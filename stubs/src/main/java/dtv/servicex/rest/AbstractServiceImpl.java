// Stand-in for the dtv platform, which no registry serves: only what this service calls.
package dtv.servicex.rest;

import java.util.Map;

import javax.ws.rs.core.UriInfo;

public abstract class AbstractServiceImpl {
  /** Puts each query parameter of the request, with its first value, under its own name unless that key is set. */
  protected void addUriParameters(Map<String, Object> argParams, UriInfo argUriInfo) {
    argUriInfo.getQueryParameters().forEach((name, values) -> argParams.putIfAbsent(name, values.get(0)));
  }
}
