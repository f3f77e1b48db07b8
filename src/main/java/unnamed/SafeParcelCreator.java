/*
 * Rebuilds thirty record classes from parcels and writes one of them, GetServiceRequest, back out.
 * Each SafeParcelCreator instance is tied to one class by its type number, and both
 * createFromParcel and newArray switch on that number, so the two switches must keep the same
 * case-to-class mapping. Every case except 10 follows one loop. It reads an object header to learn
 * where the object ends, then reads an int header for each field and dispatches on that header's
 * low 16 bits. It calls ensureAtEnd with the same end before building the record. writeToParcel
 * emits exactly the field ids that case 26 reads back.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

/**
 * One creator serves many record classes: type picks the branch in both methods. Values 0 to 28
 * each map to a fixed class, and any other value, negatives included, falls to NameRecord.
 * Parcelable.Creator is used raw here, so both methods return Object or Object[] and the caller
 * must cast.
 */
public final class SafeParcelCreator implements Parcelable.Creator {
    /**
     * Assigned once in the constructor and never changed, so an instance always produces the same
     * class and array type.
     */
    public final int type;

    public SafeParcelCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Every branch except case 10 is bounded by the end position from validateObjectHeader.
        // Fields may therefore arrive in any order, and a repeated id simply overwrites the
        // earlier local. A field that never appears leaves its local at the default set before the
        // loop. ensureAtEnd then receives that same end before the record is built.
        switch (this.type) {
            case 0: {
                // The end position is obtained before any field is read; the while condition
                // compares the cursor against it on each pass.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag = false;
                byte[] bytes = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting the int header to char keeps only its low 16 bits, and those bits
                    // are the field id compared below. A header of 0x00080003, for example, gives
                    // id 3. The full header, not the id, is what each reader call receives.
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 2) {
                        bytes = SafeParcelReader.createByteArray(parcel, header);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        text = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Any of fields 1 to 3 that did not appear reaches AuthTokenRequest as false, null
                // or null respectively.
                return new AuthTokenRequest(flag, bytes, text);
            }
            case 1: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only field 1 is read. An object with no fields, or only other ids, still
                    // yields ConsentRecord(false).
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ConsentRecord(flag);
            }
            case 2: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String text = null;
                ArrayList scopes = null;
                Account account = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Field 1 is decoded as a list through Scope.CREATOR and field 2 through
                        // Account.CREATOR. A missing list stays null rather than becoming an empty
                        // list.
                        scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    } else if (fieldId == 2) {
                        account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        text = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes the values in field-id order 1, 2, 3.
                return new RevokeAccessRequest(scopes, account, text);
            }
            case 3: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String text = null;
                GoogleSignInOptions googleSignInOptions = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Only id 2 (a string) and id 5 (GoogleSignInOptions) are kept. Ids 1, 3 and 4
                    // are not mapped and go to skipUnknownField with every other unlisted id.
                    if (fieldId == 2) {
                        text = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        googleSignInOptions = SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SignInConfiguration(text, googleSignInOptions);
            }
            case 4: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String id = null;
                String displayName = null;
                String givenName = null;
                String familyName = null;
                Uri uri = null;
                String password = null;
                String token = null;
                String phoneNumber = null;
                ProfileInfo profileInfo = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // With nine fields a switch replaces the if-chain. The case label '\t' is the
                    // char literal for 9, so it matches field 9, which holds a nested ProfileInfo.
                    // Field 5 is a Uri rebuilt through Uri.CREATOR, and the rest are strings.
                    switch ((char) header) {
                        case 1:
                            id = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            displayName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            givenName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            familyName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 6:
                            password = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            token = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            phoneNumber = SafeParcelReader.createString(parcel, header);
                            break;
                        case '\t':
                            profileInfo = SafeParcelReader.createParcelable(parcel, header, ProfileInfo.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor gets the nine values in field-id order 1 to 9; any field left
                // out arrives as null.
                return new AccountDetails(id, displayName, givenName, familyName, uri, password, token, phoneNumber, profileInfo);
            }
            case 5: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                int code = 0;
                String message = null;
                PendingIntent pendingIntent = null;
                // extra is a boxed Integer, unlike the other int locals, so that an empty or
                // absent field 5 can stay null instead of becoming 0.
                Integer extra = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            code = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 4:
                            message = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            // Field 5 is read by hand instead of through readInt. A size of 0
                            // leaves extra null, a size of 4 reads one int, and any other size
                            // aborts the whole parse with no ErrorInfo built.
                            int size = SafeParcelReader.readSize(parcel, header);
                            if (size == 0) {
                                extra = null;
                                break;
                            } else {
                                if (size != 4) {
                                    String hexString = Integer.toHexString(size);
                                    // The capacity adds up the length of every piece appended: the
                                    // hex digits, the digit 4, 19 for "Expected size " plus " got
                                    // ", the decimal digits, 4 for " (0x" and 1 for ")". For size
                                    // 8 that is 1 + 1 + 19 + 1 + 4 + 1 = 27, exactly the length of
                                    // "Expected size 4 got 8 (0x8)".
                                    StringBuilder sb = new StringBuilder(hexString.length() + String.valueOf(4).length() + 19 + String.valueOf(size).length() + 4 + 1);
                                    sb.append("Expected size ");
                                    sb.append(4);
                                    sb.append(" got ");
                                    sb.append(size);
                                    sb.append(" (0x");
                                    sb.append(hexString);
                                    sb.append(")");
                                    // The exception carries the parcel as well as the message; the
                                    // partly read locals are discarded.
                                    throw new ParcelException(sb.toString(), parcel);
                                }
                                extra = Integer.valueOf(parcel.readInt());
                                break;
                            }
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Constructor order matches field ids 1 to 5 except that message and pendingIntent
                // swap: field 3's PendingIntent comes before field 4's string.
                return new ErrorInfo(version, code, pendingIntent, message, extra);
            }
            case 6: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only field 1, an Intent rebuilt through Intent.CREATOR, is read; without it
                    // IntentHolder2 receives null.
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new IntentHolder2(intent);
            }
            case 7: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int firstValue = 0;
                int secondValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 3) {
                        secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 4) {
                        firstValue = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondValue = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field ids 1 to 5. An absent field gives 0 for the ints and
                // false for the two booleans.
                return new VersionInfo(version, firstFlag, secondFlag, firstValue, secondValue);
            }
            case 8: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String id = null;
                String kind = null;
                byte[] rawBytes = null;
                TokenBundle tokenBundle = null;
                KeyBundle keyBundle = null;
                StatusInfo statusInfo = null;
                SignInResult signInResult = null;
                String extra = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            id = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            kind = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            rawBytes = SafeParcelReader.createByteArray(parcel, header);
                            break;
                        case 4:
                            tokenBundle = SafeParcelReader.createParcelable(parcel, header, TokenBundle.CREATOR);
                            break;
                        case 5:
                            keyBundle = SafeParcelReader.createParcelable(parcel, header, KeyBundle.CREATOR);
                            break;
                        case 6:
                            statusInfo = SafeParcelReader.createParcelable(parcel, header, StatusInfo.CREATOR);
                            break;
                        case 7:
                            signInResult = SafeParcelReader.createParcelable(parcel, header, SignInResult.CREATOR);
                            break;
                        case 8:
                            extra = SafeParcelReader.createString(parcel, header);
                            break;
                        case '\t':
                            // Field 9 is decoded with createString and the result dropped, so its
                            // value never reaches ProfileInfo.
                            SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor has eight slots, one for each of fields 1 to 8. Fields 4 to 7
                // are nested records, each built by its own CREATOR.
                return new ProfileInfo(id, kind, rawBytes, tokenBundle, keyBundle, statusInfo, signInResult, extra);
            }
            case 9: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String name = null;
                int count = 0;
                // -1 is what FeatureItem receives when field 3 is absent, while name, count and
                // flag default to null, 0 and false.
                long value = -1;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        name = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 2) {
                        count = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        value = SafeParcelReader.readLong(parcel, header);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field ids 1 to 4. Field 3 is the only long read anywhere in
                // this creator.
                return new FeatureItem(name, count, value, flag);
            }
            case 10:
                // Case 10 has no object header, field loop or end check. The parcel holds a bare
                // strong binder read at the current position and wrapped in BinderHolder, so its
                // writer must put nothing else before it.
                return new BinderHolder(parcel.readStrongBinder());
            case 11: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // The single field holds a list decoded through ServerVersion.CREATOR, and
                        // the result is wrapped in a ScopeList; a missing field leaves the list
                        // null.
                        list = SafeParcelReader.createTypedList(parcel, header, ServerVersion.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ScopeList(list);
            }
            case 12: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int id = 0;
                short first = 0;
                short second = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        id = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        // ensureSize is told to expect 4 bytes before the int is read. The int is
                        // then narrowed to short, keeping its low 16 bits, so 70000 becomes 4464
                        // and 40000 becomes -25536.
                        SafeParcelReader.ensureSize(parcel, header, 4);
                        first = (short) parcel.readInt();
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        SafeParcelReader.ensureSize(parcel, header, 4);
                        // Field 3 uses the same 4-byte check and narrowing to short as field 2.
                        second = (short) parcel.readInt();
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ServerVersion(id, first, second);
            }
            case 13: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int first = 0;
                int second = 0;
                int third = 0;
                // Every other boolean local in this creator starts false, but this one starts
                // true, so ConnectionParams sees true whenever field 4 is absent.
                boolean flag = true;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        first = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        second = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        third = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ConnectionParams(first, second, third, flag);
            }
            case 14: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ScopeList scopeList = null;
                CredentialPair credentialPair = null;
                FlagRecord flagRecord = null;
                SessionInfo sessionInfo = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Fields 1 to 4 are each nested records rebuilt by their own CREATOR, and
                        // field 5 is a string. Any of them missing reaches SignInResult as null.
                        scopeList = SafeParcelReader.createParcelable(parcel, header, ScopeList.CREATOR);
                    } else if (fieldId == 2) {
                        credentialPair = SafeParcelReader.createParcelable(parcel, header, CredentialPair.CREATOR);
                    } else if (fieldId == 3) {
                        flagRecord = SafeParcelReader.createParcelable(parcel, header, FlagRecord.CREATOR);
                    } else if (fieldId == 4) {
                        sessionInfo = SafeParcelReader.createParcelable(parcel, header, SessionInfo.CREATOR);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        text = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SignInResult(scopeList, credentialPair, flagRecord, sessionInfo, text);
            }
            case 15: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String name = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        version = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        name = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Scope takes the name first, although it is field 2, and the int from field 1
                // second.
                return new Scope(name, version);
            }
            case 16: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int code = 0;
                String message = null;
                PendingIntent pendingIntent = null;
                ErrorInfo errorInfo = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        code = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        message = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Field 4 nests an ErrorInfo decoded by ErrorInfo.CREATOR, so a Status can
                        // carry the optional Integer handled in case 5.
                        errorInfo = SafeParcelReader.createParcelable(parcel, header, ErrorInfo.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Status(code, message, pendingIntent, errorInfo);
            }
            case 17: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // This layout is identical to case 1, a single boolean in field 1 defaulting to
                // false; only the resulting class differs.
                return new FlagRecord(flag);
            }
            case 18: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte[] first = null;
                byte[] second = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        first = SafeParcelReader.createByteArray(parcel, header);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        second = SafeParcelReader.createByteArray(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Each byte array is wrapped over its full length, and a missing field stays null
                // rather than becoming an empty wrapper. With only field 1 present the result is
                // CredentialPair(wrap(first, first.length), null).
                ByteArrayWrapper wrap = first == null ? null : ByteArrayWrapper.wrap(first, first.length);
                return new CredentialPair(wrap, second != null ? ByteArrayWrapper.wrap(second, second.length) : null);
            }
            case 19: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                float value = 0.0f;
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // No field 1 is read here. Ids 2 to 5 are ints and id 6 is the float.
                    if (fieldId == 2) {
                        first = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        second = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 4) {
                        third = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 5) {
                        fourth = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 6) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        value = SafeParcelReader.readFloat(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The float from field 6 is passed last, after the four ints from fields 2 to 5.
                return new SafeParcelRecord(first, second, third, fourth, value);
            }
            case 20: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag = false;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bytes = SafeParcelReader.createByteArray(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The same wrapping rule as case 18 applies: the byte array from field 2 is
                // wrapped over its whole length, or null is passed if it never appeared.
                return new SessionInfo(flag, bytes != null ? ByteArrayWrapper.wrap(bytes, bytes.length) : null);
            }
            case 21: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte[] first = null;
                byte[] second = null;
                byte[] third = null;
                byte[] fourth = null;
                byte[] fifth = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        first = SafeParcelReader.createByteArray(parcel, header);
                    } else if (fieldId == 3) {
                        second = SafeParcelReader.createByteArray(parcel, header);
                    } else if (fieldId == 4) {
                        third = SafeParcelReader.createByteArray(parcel, header);
                    } else if (fieldId == 5) {
                        fourth = SafeParcelReader.createByteArray(parcel, header);
                    } else if (fieldId != 6) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        fifth = SafeParcelReader.createByteArray(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Fields 2 to 6 map in order to the five byte arrays; field 1 is not read, and
                // arrays are passed unwrapped, unlike cases 18 and 20.
                return new KeyBundle(first, second, third, fourth, fifth);
            }
            case 22: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                FeatureItem[] features = null;
                int count = 0;
                ResponseOptions responseOptions = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Field 1 is a Bundle from createBundle, and field 2 an array of
                        // FeatureItem decoded through FeatureItem.CREATOR.
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    } else if (fieldId == 2) {
                        features = SafeParcelReader.createTypedArray(parcel, header, FeatureItem.CREATOR);
                    } else if (fieldId == 3) {
                        count = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        responseOptions = SafeParcelReader.createParcelable(parcel, header, ResponseOptions.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // ResultHolder is built with a no-argument constructor and filled field by field
                // after parsing. Any field absent from the parcel leaves null or 0 in place.
                ResultHolder resultHolder = new ResultHolder();
                resultHolder.bundle = bundle;
                resultHolder.features = features;
                resultHolder.count = count;
                resultHolder.options = responseOptions;
                return resultHolder;
            }
            case 23: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte[] first = null;
                byte[] second = null;
                byte[] third = null;
                String[] strings = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        first = SafeParcelReader.createByteArray(parcel, header);
                    } else if (fieldId == 3) {
                        second = SafeParcelReader.createByteArray(parcel, header);
                    } else if (fieldId == 4) {
                        third = SafeParcelReader.createByteArray(parcel, header);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // The string array is read by hand. The size and the position just after
                        // it are captured, createStringArray reads the data, and the cursor is
                        // then set to start plus size. If the data begins at 100 and size is 24,
                        // the next header is read at 124 whatever createStringArray consumed. A
                        // size of 0 leaves strings null.
                        int size = SafeParcelReader.readSize(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size == 0) {
                            strings = null;
                        } else {
                            strings = parcel.createStringArray();
                            parcel.setDataPosition(dataPosition + size);
                        }
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The three byte arrays come from fields 2 to 4 and the string array from field 5;
                // field 1 is not read.
                return new TokenBundle(first, second, third, strings);
            }
            case 24: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                VersionInfo versionInfo = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int count = 0;
                int[] values = null;
                int[] moreValues = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // Field 1 nests a VersionInfo, whose layout is the one decoded in case
                            // 7.
                            versionInfo = SafeParcelReader.createParcelable(parcel, header, VersionInfo.CREATOR);
                            break;
                        case 2:
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 4: {
                            // Both int-array fields, 4 and 6, use the same manual pattern as case
                            // 23. A zero size gives null, otherwise createIntArray reads the data
                            // and the cursor jumps to the field start plus its size.
                            int size = SafeParcelReader.readSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                values = null;
                                break;
                            } else {
                                values = parcel.createIntArray();
                                parcel.setDataPosition(dataPosition + size);
                                break;
                            }
                        }
                        case 5:
                            count = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6: {
                            int size = SafeParcelReader.readSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                moreValues = null;
                                break;
                            } else {
                                moreValues = parcel.createIntArray();
                                parcel.setDataPosition(dataPosition + size);
                                break;
                            }
                        }
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // values from field 4 is passed before count from field 5, so argument order is
                // not field order here.
                return new ResponseOptions(versionInfo, firstFlag, secondFlag, values, count, moreValues);
            }
            case 25: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String text = null;
                int code = 0;
                int extra = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        code = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        text = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        extra = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // StatusInfo takes the field 4 int before the field 3 string.
                return new StatusInfo(code, extra, text);
            }
            case 26: {
                // This branch reads what writeToParcel below writes. The ids handled, 1 to 8 and
                // 10 to 15, are exactly the ids that method emits.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int version = 0;
                int serviceId = 0;
                // If field 7 is absent, extras is a fresh empty Bundle, not null. Scopes and both
                // feature arrays fall back to GetServiceRequest defaults, and apiFeatures starts as
                // the very same array as features.
                Bundle extras = new Bundle();
                Scope[] scopes = GetServiceRequest.defaultScopes;
                FeatureItem[] features = GetServiceRequest.defaultFeatures;
                FeatureItem[] apiFeatures = features;
                String packageName = null;
                Account account = null;
                int clientVersion = 0;
                boolean primaryFlag = false;
                int mode = 0;
                boolean secondaryFlag = false;
                String tag = null;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            serviceId = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            clientVersion = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            packageName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5: {
                            // writeToParcel writes field 5 only when the binder is non-null, so an
                            // absent field, like a zero size, leaves binder null. When the field
                            // is present, the strong binder is read and the cursor is set to the
                            // field start plus its size.
                            int size = SafeParcelReader.readSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                binder = null;
                                break;
                            } else {
                                binder = parcel.readStrongBinder();
                                parcel.setDataPosition(dataPosition + size);
                                break;
                            }
                        }
                        case 6:
                            // Reading field 6 replaces the default scopes array outright, and
                            // reading field 7 replaces the empty Bundle, so a present field never
                            // merges with its default.
                            scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            extras = SafeParcelReader.createBundle(parcel, header);
                            break;
                        case 8:
                            account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        // Field 9 falls through to default and is skipped. writeToParcel never
                        // writes it, so no id 9 value ever reaches GetServiceRequest.
                        case '\t':
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                        // '\n', '\f' and '\r' are the char literals for 10, 12 and 13, so together
                        // with 11, 14 and 15 every id from 10 to 15 has its own case below the
                        // default.
                        case '\n':
                            features = SafeParcelReader.createTypedArray(parcel, header, FeatureItem.CREATOR);
                            break;
                        case 11:
                            apiFeatures = SafeParcelReader.createTypedArray(parcel, header, FeatureItem.CREATOR);
                            break;
                        case '\f':
                            primaryFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case '\r':
                            mode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            secondaryFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            tag = SafeParcelReader.createString(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The fourteen arguments follow the field ids in order, 1 to 8 then 10 to 15.
                return new GetServiceRequest(version, serviceId, clientVersion, packageName, binder, scopes, extras, account, features, apiFeatures, primaryFlag, mode, secondaryFlag, tag);
            }
            case 27: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String label = null;
                float value = 0.0f;
                String description = null;
                ItemInfo[] items = null;
                SafeParcelRecord firstRecord = null;
                SafeParcelRecord secondRecord = null;
                SafeParcelRecord thirdRecord = null;
                boolean flag = false;
                int secondNumber = 0;
                int count = 0;
                int thirdNumber = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            items = SafeParcelReader.createTypedArray(parcel, header, ItemInfo.CREATOR);
                            break;
                        case 3:
                            firstRecord = SafeParcelReader.createParcelable(parcel, header, SafeParcelRecord.CREATOR);
                            break;
                        case 4:
                            secondRecord = SafeParcelReader.createParcelable(parcel, header, SafeParcelRecord.CREATOR);
                            break;
                        case 5:
                            thirdRecord = SafeParcelReader.createParcelable(parcel, header, SafeParcelRecord.CREATOR);
                            break;
                        case 6:
                            label = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            value = SafeParcelReader.readFloat(parcel, header);
                            break;
                        // '\b', '\t', '\n' and '\f' are the char literals for 8, 9, 10 and 12.
                        // Field 1 has no case and goes to the default.
                        case '\b':
                            description = SafeParcelReader.createString(parcel, header);
                            break;
                        case '\t':
                            count = SafeParcelReader.readInt(parcel, header);
                            break;
                        case '\n':
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            secondNumber = SafeParcelReader.readInt(parcel, header);
                            break;
                        case '\f':
                            thirdNumber = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow the field ids from 2 to 12 in order, even though the locals are
                // declared in a different order.
                return new PlaceRequest(items, firstRecord, secondRecord, thirdRecord, label, value, description, count, flag, secondNumber, thirdNumber);
            }
            case 28: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Every field is passed to skipUnknownField whatever its id. The header read and
                // the end check still run even though no value is kept.
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new EmptyRecord();
            }
            default: {
                // Any type outside 0 to 28 lands here, since the constructor accepts any int. This
                // branch reads only field 2 as a string into NameRecord.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String name = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        name = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new NameRecord(name);
            }
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Mirrors createFromParcel case for case, so an array made for a type holds the class that
        // type's createFromParcel returns. Adding a type means extending both switches. The size
        // is passed straight to the allocation, so a negative size throws
        // NegativeArraySizeException.
        switch (this.type) {
            case 0:
                return new AuthTokenRequest[i];
            case 1:
                return new ConsentRecord[i];
            case 2:
                return new RevokeAccessRequest[i];
            case 3:
                return new SignInConfiguration[i];
            case 4:
                return new AccountDetails[i];
            case 5:
                return new ErrorInfo[i];
            case 6:
                return new IntentHolder2[i];
            case 7:
                return new VersionInfo[i];
            case 8:
                return new ProfileInfo[i];
            case 9:
                return new FeatureItem[i];
            case 10:
                return new BinderHolder[i];
            case 11:
                return new ScopeList[i];
            case 12:
                return new ServerVersion[i];
            case 13:
                return new ConnectionParams[i];
            case 14:
                return new SignInResult[i];
            case 15:
                return new Scope[i];
            case 16:
                return new Status[i];
            case 17:
                return new FlagRecord[i];
            case 18:
                return new CredentialPair[i];
            case 19:
                return new SafeParcelRecord[i];
            case 20:
                return new SessionInfo[i];
            case 21:
                return new KeyBundle[i];
            case 22:
                return new ResultHolder[i];
            case 23:
                return new TokenBundle[i];
            case 24:
                return new ResponseOptions[i];
            case 25:
                return new StatusInfo[i];
            case 26:
                return new GetServiceRequest[i];
            case 27:
                return new PlaceRequest[i];
            case 28:
                return new EmptyRecord[i];
            default:
                // Any type outside 0 to 28 gets NameRecord arrays, matching the default branch of
                // createFromParcel.
                return new NameRecord[i];
        }
    }

    /**
     * Writes request as one object whose fields carry the ids that case 26 reads. The position
     * returned by the first beginField is held until the last line and handed to finishField, so
     * every field write must fall between those two calls. The int i is only forwarded to the
     * nested array and parcelable writers.
     */
    public static void writeToParcel(GetServiceRequest request, Parcel parcel, int i) {
        // 20293 (0x4F45) is the id that marks an object header
        int objectStart = SafeParcelWriter.beginField(parcel, 20293);
        int version = request.version;
        // Fixed-width values are written as a header carrying the field id and 4, then the raw
        // int. Ids 1, 2, 3, 12, 13 and 14 all use this form.
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        int serviceId = request.serviceId;
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(serviceId);
        int clientVersion = request.clientVersion;
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(clientVersion);
        SafeParcelWriter.writeString(parcel, 4, request.packageName);
        IBinder iBinder = request.accountBinder;
        // The binder is the only field this method itself writes conditionally: when it is null no
        // id 5 appears, and the reader then leaves binder null. Its own beginField and finishField
        // pair brackets the strong binder inside the outer object.
        if (iBinder != null) {
            int binderStart = SafeParcelWriter.beginField(parcel, 5);
            parcel.writeStrongBinder(iBinder);
            SafeParcelWriter.finishField(parcel, binderStart);
        }
        SafeParcelWriter.writeTypedArray(parcel, 6, request.scopes, i);
        SafeParcelWriter.writeBundle(parcel, 7, request.extras);
        SafeParcelWriter.writeParcelable(parcel, 8, request.account, i);
        // Ids jump from 8 to 10. features and apiFeatures are written as two separate arrays, each
        // in full, even when both refer to the same array.
        SafeParcelWriter.writeTypedArray(parcel, 10, request.features, i);
        SafeParcelWriter.writeTypedArray(parcel, 11, request.apiFeatures, i);
        boolean primaryFlag = request.primaryFlag;
        SafeParcelWriter.writeHeader(parcel, 12, 4);
        // Booleans are stored as the int 1 or 0 under a 4-byte header, as is the second flag at id
        // 14.
        parcel.writeInt(primaryFlag ? 1 : 0);
        int mode = request.mode;
        SafeParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(mode);
        boolean secondaryFlag = request.secondaryFlag;
        SafeParcelWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(secondaryFlag ? 1 : 0);
        SafeParcelWriter.writeString(parcel, 15, request.tag);
        // This call must come last, so the object opened at the top covers every field written
        // above, ending with the tag at id 15.
        SafeParcelWriter.finishField(parcel, objectStart);
    }
}
