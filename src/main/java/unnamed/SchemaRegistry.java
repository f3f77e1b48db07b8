/*
 * Builds and caches one message schema per message class. getSchema checks the cache, validates
 * the class, looks up its field info through messageInfoFactory, then picks one of four schema
 * shapes: extension-based when flag 2 is set, otherwise a field-based MessageSchema, each in a
 * lite flavour for InfoProvider classes and a full flavour for the rest. Because the cache is a
 * ConcurrentHashMap, concurrent callers may build a schema twice, but all of them receive the one
 * stored first.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
  public static final SchemaRegistry DEFAULT_INSTANCE = new SchemaRegistry();

  public final MessageInfoFactory messageInfoFactory = new MessageInfoFactory(2);

  /** Schemas already created, keyed by message class. */
  public final ConcurrentHashMap<Class<?>, Schema> schemaCache = new ConcurrentHashMap<Class<?>, Schema>();

  /** Returns the schema for the given message type, creating and caching it on first use. */
  public final Schema getSchema(Class messageType) {
    ErrorThrower.checkNotNull(messageType, "messageType");
    Schema schema = schemaCache.get(messageType);
    if (schema != null) {
      return schema;
    }

    // Classes that implement InfoProvider skip this check; other classes must extend
    // generatedMessageClass, and the check is skipped entirely when that class is null.
    if (!InfoProvider.class.isAssignableFrom(messageType)) {
      Class generatedMessageClass = SchemaSupport.generatedMessageClass;
      if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
        ErrorThrower.fail("Message classes must extend GeneratedMessage or GeneratedMessageLite");
        return null;
      }
    }
    FieldInfo messageInfo = ((MessageInfoLookup) messageInfoFactory.lookup).getMessageInfo(messageType);
    Schema created;
    // Flag 2 selects the schema that is built from the default instance.
    if ((messageInfo.flags & 2) == 2) {
      if (InfoProvider.class.isAssignableFrom(messageType)) {
        created =
            new ExtensionMessageSchema(
                SchemaSupport.liteUnknownFieldSchema,
                ExtensionSchemas.liteSchema,
                messageInfo.info);
      } else {
        UnknownFieldSchema unknownFieldSchema = SchemaSupport.unknownFieldSchema;
        ExtensionSchema extensionSchema = ExtensionSchemas.fullSchema;
        if (extensionSchema == null) {
          ErrorThrower.illegalState("Protobuf runtime is not correctly loaded.");
          return null;
        }
        created =
            new ExtensionMessageSchema(
                unknownFieldSchema,
                extensionSchema,
                messageInfo.info);
      }
    } else if (InfoProvider.class.isAssignableFrom(messageType)) {
      // A kind whose ordinal is 1 gets no extension schema; any other kind uses the lite extension
      // schema.
      ExtensionSchema extensionSchema =
          Errors.ordinal(messageInfo.getKind()) != 1
              ? ExtensionSchemas.liteSchema
              : null;
      if (!(messageInfo instanceof FieldInfo)) {
        ErrorThrower.fail();
        return null;
      }
      created =
          MessageSchema.create(
              messageInfo,
              InstanceFactories.lite,
              ListAccessors.lite,
              SchemaSupport.liteUnknownFieldSchema,
              extensionSchema,
              MapAccessors.lite);
    } else {
      ExtensionSchema extensionSchema;
      // The full classes follow the same rule, but here the full extension schema must be present;
      // if it is null, the runtime reports an illegal state.
      if (Errors.ordinal(messageInfo.getKind()) != 1) {
        extensionSchema = ExtensionSchemas.fullSchema;
        if (extensionSchema == null) {
          ErrorThrower.illegalState("Protobuf runtime is not correctly loaded.");
          return null;
        }
      } else {
        extensionSchema = null;
      }
      if (!(messageInfo instanceof FieldInfo)) {
        ErrorThrower.fail();
        return null;
      }
      created =
          MessageSchema.create(
              messageInfo,
              InstanceFactories.full,
              ListAccessors.full,
              SchemaSupport.unknownFieldSchema,
              extensionSchema,
              MapAccessors.full);
    }
    // If another thread stored a schema first, that schema is returned and the one just built is
    // discarded, so every caller sees one instance per class.
    Schema existing = schemaCache.putIfAbsent(messageType, created);
    if (existing != null) {
      return existing;
    }
    return created;
  }
}
