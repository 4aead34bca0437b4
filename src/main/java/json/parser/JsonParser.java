/*
 * Turns one JSON record, read with a parse context, into a ParsedItem.
 */
package json.parser;

import parsing.ParseContext;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser {

  ParsedItem parse(ParseContext ctx, JSONObject record) throws JSONException;
}
