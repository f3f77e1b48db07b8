// Stand-in for the success form of BaseResult (renamed).
package unnamed;

public class SuccessResult extends BaseResult {
}
