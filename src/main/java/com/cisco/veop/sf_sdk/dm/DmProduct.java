/*
 * Holds a pair of strings, a product name and a product value, and converts it to and from a flat
 * JSON object with the Jackson streaming API. Instances are shared through one static bounded
 * object pool. The String form of fromJson and shallowCopy both take their instance from that
 * pool, so callers hand it back with recycleInstance or recycleInstances, which blank both fields
 * first. The parser and generator overloads of fromJson and toJson let enclosing models read or
 * write a product inside a larger stream. The String overloads wrap them for a standalone
 * document.
 */
package com.cisco.veop.sf_sdk.dm;

import android.text.TextUtils;

import com.cisco.veop.sf_sdk.utils.ObjectCopier;
import com.cisco.veop.sf_sdk.utils.JsonMapper;
import com.cisco.veop.sf_sdk.utils.ObjectPool;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Collection;

/** A product. The data model class. <br>
 * <ui>DM json:
 * <ol>
 * {<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;"productName": "...",<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;"productValue": "..."<br>
 * }</ol> <br>
 * </ui> */
public final class DmProduct implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The factory builds a fresh product whenever the pool has none to hand out.
	 */
	private static final ObjectPool<DmProduct> mPool = new ObjectPool<>(100, 500, new ObjectPool.Factory<DmProduct>()
	{

		@Override
		public DmProduct newInstance()
		{
			return new DmProduct();
		}
	});

	static
	{
		// The pool starts bounded; setEnableCompactPool can switch this later.
		mPool.setBounded(true);
	}

	public static DmProduct fromJson(final String json) throws IOException
	{
		// The instance is taken before parsing so that the failure path below can return it to the
		// pool.
		final DmProduct product = obtainInstance();

		try
		{
			final JsonParser parser = JsonMapper.getJsonFactory().createParser(json);

			if (parser.nextToken() != JsonToken.START_OBJECT)
				throw new JsonParseException("Bad json data: " + json, parser.getCurrentLocation());

			// The enclosing context of the object just opened is passed, so the loop can tell this
			// object's own fields and closing brace from nested ones.
			fromJson(parser, parser.getParsingContext().getParent(), product);

			return product;
		}
		catch (final IOException e)
		{
			// On failure the partly filled instance goes back to the pool, so the caller never
			// owns it.
			recycleInstance(product);
			throw e;
		}
	}

	/** Gets a {@link DmProduct} instance from the pool. <br>
	 * Call {@link #recycleInstance(DmProduct)} when it is not used any more. */
	public static DmProduct obtainInstance()
	{
		return mPool.acquire();
	}

	/** Resets an instance and returns it to the pool. <br>
	 * You should not use the object again! */
	public static void recycleInstance(final DmProduct obj)
	{
		obj.reset();
		mPool.release(obj);
	}

	/** Resets a collection of DmProduct instances and returns them to the pool. <br>
	 * Make sure that you don't use any of the instances from the list again. */
	public static void recycleInstances(final Collection<DmProduct> collection)
	{
		// Every element is blanked first so that no instance re-enters the pool holding old
		// values.
		for (final DmProduct dp : collection)
			dp.reset();

		mPool.releaseAll(collection);
	}

	/** Trims the pool. */
	public static void reducePool()
	{
		mPool.trim();
	}

	public static void setEnableCompactPool(final boolean bytes)
	{
		mPool.setBounded(bytes);
	}

	public static String toJson(final DmProduct dmProduct) throws IOException
	{
		final StringWriter writer = new StringWriter();
		final JsonGenerator gen = JsonMapper.getJsonFactory().createGenerator(writer);

		toJson(dmProduct, gen);

		gen.close();
		gen.flush();

		return writer.toString();
	}

	/** Returns a deep copy and not a reference. */
	public DmProduct deepCopy()
	{
		return (DmProduct) ObjectCopier.deepCopy(this);
	}

	@Override
	public boolean equals(final Object obj)
	{
		boolean result = true;

		if (obj == this)
			return true;

		if (obj == null || !(obj instanceof DmProduct))
			return false;

		final DmProduct dmProduct = (DmProduct) obj;

		// TextUtils.equals treats two nulls as equal, but null and an empty string differ.
		result &= TextUtils.equals(getProductName(), dmProduct.getProductName());
		result &= TextUtils.equals(getProductValue(), dmProduct.getProductValue());

		return result;
	}

	@Override
	public int hashCode()
	{
		final String name = getProductName();
		final String value = getProductValue();

		// For example, a null name and the value "a" give 0 * 31 + 97 = 97.
		int result = name == null ? 0 : name.hashCode();
		result = 31 * result + (value == null ? 0 : value.hashCode());

		return result;
	}

	public final String getProductName()
	{
		return productName;
	}

	public final String getProductValue()
	{
		return productValue;
	}

	public void reset()
	{
		// Empty strings, not null, match the field initializers, so a recycled instance looks like
		// a new one.
		productName = "";
		productValue = "";
	}

	public final void setProductName(final String productName)
	{
		this.productName = productName;
	}

	public final void setProductValue(final String productValue)
	{
		this.productValue = productValue;
	}

	/** WARNING: this is a shallow copy! */
	public DmProduct shallowCopy()
	{
		// The copy comes from the pool, so the caller should recycle it when done; both objects
		// then point to the same String objects.
		final DmProduct copy = DmProduct.obtainInstance();

		copy.setProductName(getProductName());
		copy.setProductValue(getProductValue());

		return copy;
	}

	@Override
	public String toString()
	{
		final StringBuilder result = new StringBuilder("DmProduct: ");

		result.append("productName: ").append(productName).append(", ");
		result.append("productValue: ").append(productValue);

		return result.toString();
	}

	public String	productName	= "";
	public String	productValue	= "";

	public static void toJson(final DmProduct dmProduct, final JsonGenerator gen) throws IOException
	{
		gen.writeStartObject();

		gen.writeStringField("productName", dmProduct.getProductName());
		gen.writeStringField("productValue", dmProduct.getProductValue());

		gen.writeEndObject();
	}

	public static void fromJson(final JsonParser p, final JsonStreamContext context, final DmProduct dmProduct) throws IOException
	{
		while (true)
		{
			final JsonToken t = p.nextToken();

			// A null token means the input ended before this object's closing brace.
			if (t == null || t == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", p.getCurrentLocation());

			// After END_OBJECT, Jackson reports the context of the enclosing scope. A match here
			// therefore means this object has closed, while closing braces of nested objects are
			// passed over.
			if (t == JsonToken.END_OBJECT && p.getParsingContext().equals(context))
				break;

			// Only names sitting directly in this object are read; unknown names and fields of
			// nested objects fall through, and their tokens are consumed by later iterations.
			if (p.getParsingContext().getParent().equals(context) && t == JsonToken.FIELD_NAME)
			{
				final String currentName = p.getCurrentName();

				// nextTextValue moves to the value and returns null when that value is not a JSON
				// string, so such a field is set to null.
				if ("productName".equals(currentName))
					dmProduct.setProductName(p.nextTextValue());
				else if ("productValue".equals(currentName))
					dmProduct.setProductValue(p.nextTextValue());

			}

		}
	}

}
