// Stand-in for the inference duration stats of a credential-request log record (renamed); only the type is used.
package unnamed;

public class OptionsParcel {
}
