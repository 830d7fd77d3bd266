/*
 * Dispatch by name, implemented by host objects.
 */
package fakehost;

/**
 * A host object that answers automation by name (IDispatch's GetIDsOfNames and Invoke), as the
 * stand-in's OleAutomation calls it.
 */
public interface Automation {
	int DISPATCH_METHOD = 1, DISPATCH_PROPERTYGET = 2, DISPATCH_PROPERTYPUT = 4;

	/** The dispatch id of a member name, or -1 (DISPID_UNKNOWN). */
	int dispId(String name);

	/** Calls a member; values as Data.readVariant gives them, an interface as a Data.Unknown with a reference. */
	Object invoke(int dispId, int flags, Object[] args);
}
