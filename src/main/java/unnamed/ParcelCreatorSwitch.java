package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.SharedMemory;

import com.google.android.gms.auth.api.identity.AuthorizationRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class ParcelCreatorSwitch implements android.os.Parcelable.Creator {
    public final int kind;

    public ParcelCreatorSwitch(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new EmptyRecordA();
            }
            case 1: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new EmptyRecordB();
            }
            case 2: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new EmptyRecordC();
            }
            case 3: {
                android.os.Bundle bundle = null;
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((65535 & header) != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new RemoteMessage(bundle);
            }
            case 4: {
                StorageBlob storageBlob = null;
                if (parcel == null) {
                    throw new NullPointerException();
                }
                int storageType = parcel.readInt();
                switch (storageType) {
                    case 0: {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            ProtoBlob proto = ProtoBlob.parseFrom(bytes);
                            storageBlob = new StorageBlob(java.util.Objects.requireNonNull(proto.getFirstField()), proto.getFourthField(), proto.getThirdField(), proto.getSecondField());
                        }
                        return storageBlob;
                    }
                    case 1: {
                        android.os.SharedMemory sharedMemory = SharedMemory.CREATOR.createFromParcel(parcel);
                        StorageBlob result;
                        try {
                            java.nio.ByteBuffer buffer = sharedMemory.mapReadOnly();
                            buffer.getClass();
                            byte[] bytes = new byte[buffer.remaining()];
                            buffer.get(bytes);
                            ProtoBlob proto = ProtoBlob.parseFrom(bytes);
                            result = new StorageBlob(java.util.Objects.requireNonNull(proto.getFirstField()), proto.getFourthField(), proto.getThirdField(), proto.getSecondField());
                        } catch (Throwable error) {
                            try {
                                throw sneakyThrow(error);
                            } finally {
                                CloseHelper.closeFinally(sharedMemory, error);
                            }
                        }
                        CloseHelper.closeFinally(sharedMemory, null);
                        return result;
                    }
                    default:
                        ErrorThrower.fail(StringConcat.concat("Unknown storage: ", storageType));
                        return null;
                }
            }
            case 5: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new EmptyOptions();
            }
            case 6: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int firstInt = 0;
                int secondInt = 0;
                android.os.Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        firstInt = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == '\u0002') {
                        secondInt = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != '\u0003') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ModuleRecord(firstInt, secondInt, bundle);
            }
            case 7: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag = false;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != '\u0002') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        number = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new FlagState(number, flag);
            }
            case 8: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList spans = null;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        number = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != '\u0002') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        spans = SafeParcelReader.createTypedList(parcel, header, SessionSpan.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ListedState(number, spans);
            }
            case 9: {
                android.app.PendingIntent pendingIntent = null;
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((65535 & header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        pendingIntent = SafeParcelReader.createParcelable(parcel, header, android.app.PendingIntent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new IntentHolder(pendingIntent);
            }
            case 10: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                android.content.Intent intent = null;
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        firstInt = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == '\u0002') {
                        secondInt = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != '\u0003') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        intent = SafeParcelReader.createParcelable(parcel, header, android.content.Intent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new IntentRecord(firstInt, secondInt, intent);
            }
            case 11: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int number = 0;
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                android.net.Uri uri = null;
                String fifthString = null;
                String sixthString = null;
                long longValue = 0;
                String seventhString = null;
                ArrayList scopes = null;
                String eighthString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            number = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            thirdString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            fourthString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            uri = SafeParcelReader.createParcelable(parcel, header, android.net.Uri.CREATOR);
                            break;
                        case 7:
                            fifthString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            longValue = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 9:
                            sixthString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            seventhString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            eighthString = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new GoogleSignInAccount(number, firstString, secondString, thirdString, fourthString, uri, fifthString, longValue, sixthString, scopes, seventhString, eighthString);
            }
            case 12: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList items = null;
                String firstString = null;
                String secondString = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        items = SafeParcelReader.createTypedList(parcel, header, FeatureItem.CREATOR);
                    } else if (fieldId == '\u0002') {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == '\u0003') {
                        firstString = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != '\u0004') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondString = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AccountPayload(items, flag, firstString, secondString);
            }
            case 13: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int number = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        number = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != '\u0002') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new CountState(number, flag);
            }
            case 14: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                int number = 0;
                android.accounts.Account account = null;
                String firstString = null;
                String secondString = null;
                ArrayList scopes = null;
                ArrayList records = null;
                String thirdString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            number = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 3:
                            account = SafeParcelReader.createParcelable(parcel, header, android.accounts.Account.CREATOR);
                            break;
                        case 4:
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 7:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            records = SafeParcelReader.createTypedList(parcel, header, ModuleRecord.CREATOR);
                            break;
                        case 10:
                            thirdString = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new GoogleSignInOptions(number, scopes, account, firstFlag, secondFlag, thirdFlag, firstString, secondString, GoogleSignInOptions.mapByType(records), thirdString);
            }
            case 15: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList strings = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        strings = SafeParcelReader.createStringList(parcel, header);
                    } else if (fieldId != '\u0002') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        text = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new NamedList(text, strings);
            }
            case 16: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int number = 0;
                ErrorInfo errorInfo = null;
                ResolveAccountResponse binderHolder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        number = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == '\u0002') {
                        errorInfo = SafeParcelReader.createParcelable(parcel, header, ErrorInfo.CREATOR);
                    } else if (fieldId != '\u0003') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        binderHolder = SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SignInResponse(number, errorInfo, binderHolder);
            }
            case 17: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                int fifthInt = -1;
                long firstLong = 0;
                long secondLong = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            secondInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            thirdInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            firstLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 5:
                            secondLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            fourthInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            fifthInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SessionSpan(firstInt, secondInt, thirdInt, firstLong, secondLong, firstString, secondString, fourthInt, fifthInt);
            }
            case 18: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                android.accounts.Account account = null;
                int firstInt = 0;
                int secondInt = 0;
                GoogleSignInAccount signInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        firstInt = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == '\u0002') {
                        account = SafeParcelReader.createParcelable(parcel, header, android.accounts.Account.CREATOR);
                    } else if (fieldId == '\u0003') {
                        secondInt = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != '\u0004') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        signInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AccountEntry(firstInt, account, secondInt, signInAccount);
            }
            case 19: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean firstFlag = false;
                boolean secondFlag = false;
                int number = 0;
                ErrorInfo errorInfo = null;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        number = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == '\u0002') {
                        int size = SafeParcelReader.readSize(parcel, header);
                        int dataPosition = parcel.dataPosition();
                        if (size == 0) {
                            binder = null;
                        } else {
                            binder = parcel.readStrongBinder();
                            parcel.setDataPosition(dataPosition + size);
                        }
                    } else if (fieldId == '\u0003') {
                        errorInfo = SafeParcelReader.createParcelable(parcel, header, ErrorInfo.CREATOR);
                    } else if (fieldId == '\u0004') {
                        firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != '\u0005') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ResolveAccountResponse(number, binder, errorInfo, firstFlag, secondFlag);
            }
            case 20: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList scopes = null;
                String firstString = null;
                android.accounts.Account account = null;
                String secondString = null;
                String thirdString = null;
                android.os.Bundle bundle = null;
                int number = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 2:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            account = SafeParcelReader.createParcelable(parcel, header, android.accounts.Account.CREATOR);
                            break;
                        case 6:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            thirdString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            bundle = SafeParcelReader.createBundle(parcel, header);
                            break;
                        case 10:
                            fourthFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            number = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new AuthorizationRequest(scopes, firstString, firstFlag, secondFlag, account, secondString, thirdString, thirdFlag, bundle, fourthFlag, number);
            }
            case 21: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                GoogleSignInAccount signInAccount = null;
                String firstString = "";
                String secondString = firstString;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 4) {
                        firstString = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 7) {
                        signInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    } else if (fieldId != '\b') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondString = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SignInAccount(firstString, signInAccount, secondString);
            }
            case 22: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                ArrayList stringList = null;
                GoogleSignInAccount signInAccount = null;
                android.app.PendingIntent pendingIntent = null;
                android.os.Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            thirdString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            stringList = SafeParcelReader.createStringList(parcel, header);
                            break;
                        case 5:
                            signInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                            break;
                        case 6:
                            pendingIntent = SafeParcelReader.createParcelable(parcel, header, android.app.PendingIntent.CREATOR);
                            break;
                        case 7:
                            bundle = SafeParcelReader.createBundle(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new RequestBundle(firstString, secondString, thirdString, stringList, signInAccount, pendingIntent, bundle);
            }
            case 23: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean firstFlag = false;
                int number = 0;
                boolean secondFlag = false;
                ConfigSection configSection = null;
                ExtendedRecord extendedRecord = null;
                String text = null;
                AuthTokenRequest authTokenRequest = null;
                FlagName flagName = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            configSection = SafeParcelReader.createParcelable(parcel, header, ConfigSection.CREATOR);
                            break;
                        case 2:
                            extendedRecord = SafeParcelReader.createParcelable(parcel, header, ExtendedRecord.CREATOR);
                            break;
                        case 3:
                            text = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            number = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            authTokenRequest = SafeParcelReader.createParcelable(parcel, header, AuthTokenRequest.CREATOR);
                            break;
                        case 7:
                            flagName = SafeParcelReader.createParcelable(parcel, header, FlagName.CREATOR);
                            break;
                        case 8:
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ConfigRecord(configSection, extendedRecord, text, firstFlag, number, authTokenRequest, flagName, secondFlag);
            }
            case 24: {
                android.app.PendingIntent pendingIntent = null;
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((65535 & header) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        pendingIntent = SafeParcelReader.createParcelable(parcel, header, android.app.PendingIntent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new PendingHolder(pendingIntent);
            }
            case 25: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String text = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        text = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != '\u0002') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new NamedFlag(text, flag);
            }
            case 26: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String secondString = null;
                String firstString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        firstString = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != '\u0002') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondString = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.auth.api.identity.ClearTokenRequest(firstString, secondString);
            }
            case 27: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int number = 0;
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                ArrayList namedFlags = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            thirdString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            fourthString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            number = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            namedFlags = SafeParcelReader.createTypedList(parcel, header, NamedFlag.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ListPayload(firstString, secondString, thirdString, fourthString, flag, number, namedFlags);
            }
            case 28: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList stringList = null;
                ArrayList namedFlags = null;
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 2:
                            firstString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            secondString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            thirdString = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            stringList = SafeParcelReader.createStringList(parcel, header);
                            break;
                        case 7:
                            thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 8:
                            namedFlags = SafeParcelReader.createTypedList(parcel, header, NamedFlag.CREATOR);
                            break;
                        case 9:
                            fourthString = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ExtendedRecord(firstFlag, firstString, secondString, secondFlag, thirdString, stringList, thirdFlag, namedFlags, fourthString);
            }
            default: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String text = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == '\u0001') {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != '\u0002') {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        text = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new FlagName(text, flag);
            }
        }
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new EmptyRecordA[i];
            case 1:
                return new EmptyRecordB[i];
            case 2:
                return new EmptyRecordC[i];
            case 3:
                return new RemoteMessage[i];
            case 4:
                return new StorageBlob[i];
            case 5:
                return new EmptyOptions[i];
            case 6:
                return new ModuleRecord[i];
            case 7:
                return new FlagState[i];
            case 8:
                return new ListedState[i];
            case 9:
                return new IntentHolder[i];
            case 10:
                return new IntentRecord[i];
            case 11:
                return new com.google.android.gms.auth.api.signin.GoogleSignInAccount[i];
            case 12:
                return new AccountPayload[i];
            case 13:
                return new CountState[i];
            case 14:
                return new com.google.android.gms.auth.api.signin.GoogleSignInOptions[i];
            case 15:
                return new NamedList[i];
            case 16:
                return new SignInResponse[i];
            case 17:
                return new SessionSpan[i];
            case 18:
                return new AccountEntry[i];
            case 19:
                return new ResolveAccountResponse[i];
            case 20:
                return new AuthorizationRequest[i];
            case 21:
                return new SignInAccount[i];
            case 22:
                return new RequestBundle[i];
            case 23:
                return new ConfigRecord[i];
            case 24:
                return new PendingHolder[i];
            case 25:
                return new NamedFlag[i];
            case 26:
                return new com.google.android.gms.auth.api.identity.ClearTokenRequest[i];
            case 27:
                return new ListPayload[i];
            case 28:
                return new ExtendedRecord[i];
            default:
                return new FlagName[i];
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
