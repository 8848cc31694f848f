/*
 * Shows a fixed Polish-language rules document for a promotional campaign inside a WebView owned
 * by a support-library fragment. Each time the fragment's view is created, the layout is inflated,
 * ButterKnife fills the webView field through the generated binder, and a hard-coded HTML string
 * is handed to that WebView. When the view is destroyed, the binding is released, so the field is
 * null again until the next onCreateView. The webView field is the only state shared between the
 * two lifecycle callbacks, so it may be touched only between bind and unbind. A public URL
 * constant is also exposed on the class.
 */
package pl.ellabex.factory10urodziny.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import pl.ellabex.factory10urodziny.R;

/**
 * The fragment keeps no arguments and no saved state of its own, and onCreateView rebuilds
 * everything from constants, so an instance the framework recreates on restore behaves like the
 * first one. The framework recreates it through the implicit public no-argument constructor. Any
 * constructor with parameters would therefore need an explicit no-argument one kept alongside it.
 */
public class CompanyRulesFragment extends Fragment{

    /**
     * Compile-time constant, so any class that reads it gets the literal copied into its own
     * bytecode. After editing the value, every class that references it must be recompiled, or
     * that class keeps the old string. The %2F inside is a percent-encoded character that belongs
     * to a single path segment, so it must stay encoded when the URL is edited.
     */
    public static final String PAGE_URL = "https://warehouse.activecollab.com/api/v1/files/2016-09%2FYOUR_FILE_ID.docx/YOUR_ACCESS_HASH/preview";

    /**
     * Filled by the generated CompanyRulesFragment$$ViewBinder, which assigns target.webView
     * directly. That is why the field is package-private rather than private: the binder lives in
     * the same package and needs to write it. The field is null before ButterKnife.bind runs in
     * onCreateView and null again after ButterKnife.unbind in onDestroyView. Reading it from
     * onCreate, or after the view is gone, therefore gives null.
     */
    @Bind(R.id.webView)
    WebView webView;

    /**
     * Builds and returns the fragment's whole UI: inflate, bind, then load the document.
     * savedInstanceState is ignored, so a rotation or a return from the back stack repeats the
     * same steps and reloads the same page from scratch. The HTML below is made only of string
     * literals joined by +, which Java treats as a constant expression. It is therefore
     * concatenated once at compile time and stored as a single constant, so building it costs
     * nothing each time this method runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed only so the layout's root gets the matching LayoutParams, while
        // attachToRoot is false because the fragment manager adds the returned view itself.
        // Passing true would give the view a parent here, and the framework would then throw when
        // it tries to add the same child a second time.
        View v = inflater.inflate(R.layout.fragment_company_rules,container,false);

        // Must run before webView is used below. ButterKnife finds the generated binder for this
        // class and calls its bind with v as the source, so the lookup searches only the freshly
        // inflated hierarchy. If the layout has no view with id webView, the required-view lookup
        // throws here rather than leaving a null field to fail later. If the view exists but is
        // not a WebView, the cast inside the binder fails.
        ButterKnife.bind(this,v);

        String htmlstr = "<!DOCTYPE html>\n" +
                "<HTML> \n" +
                "<HEAD> \n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
                "</HEAD>\n" +
                "<BODY> \n" +
                "<div style=\"width:100%;\">\n"+

                "    <div  style=\"float:left;\">\n" +
                "            <h4>Regulamin Aktywacji „10 urodziny Centrum Outlet”</h1>\n" +
                "\n" +
                "                    \n" +

                "                    <h6 >§ 1. ORGANIZACJA AKTYWACJI</h6>\n" +
                "<p>Określenia użyte w niniejszym regulaminie (dalej: <b>„Regulamin”</b>) oznaczają:<br />" +
                "<br />\n" +
                "<b>1.\t„Organizator”</b> – organizator Aktywacji”, Agencja Przykładowa Sp. z o.o. S.K.A. z siedzibą w&nbsp;Warszawie, ul. Przykładowa 1, 00-001, wpisana do rejestru przedsiębiorców, prowadzonego przez Sąd Rejonowy dla m.st. Warszawy, XIII Wydział Gospodarczy Krajowego Rejestru Sądowego pod numerem KRS 0000000001, o kapitale zakładowym 2\u00a0775 960 zł, posiadająca numer REGON 000000001, NIP: 000-000-00-01,<br />" +
                "<br />\n" +
                "Działająca na zlecenie Fundatora Nagród Firma Przykładowa Sp. z o.o., z siedzibą w Warszawie, ul. Testowa 2, 00-002 Warszawa, wpisaną do rejestru przedsiębiorców prowadzonego przez Sąd Rejonowy dla m.st. Warszawy w Warszawie, XII Wydział Gospodarczy Krajowego Rejestru Sądowego pod numerem KRS 0000000002, o kapitale zakładowym 19.864.500,00 PLN, NIP 000-00-00-002.<br />" +
                "<br />\n" +
                "<b>2.\t„Aktywacja”</b> – Aktywacja „10 urodziny Centrum Outlet” prowadzona na zasadach określonych niniejszym Regulaminem.<br />" +
                "<br />\n" +
                " <b>3.\t„Uczestnik”</b> – osoba, która bierze udział w Aktywacji.<br />" +
                "<br /></p>\n" +
                "                    <h6 >§ 2. POSTANOWIENIA OGÓLNE</h6><br />" +
                "\n" +
                "<p>1. Niniejszy Regulamin określa zasady, zakres i warunki uczestnictwa w Aktywacji „10 urodziny Centrum Outlet”.<br />" +
                "<br />\n" +
                "    2. Aktywacja prowadzona jest na terytorium Polski za pośrednictwem serwisu internetowego <u>www.promocja.example</u><br /> <br />\n" +
                "3.\tAktywacja trwa od godz. 10:00 dnia 4 października 2016r. do godz. 20:59 dnia 10 października 2016r. lub do momentu rozdania wszystkich nagród.<br />" +
                "<br />\n" +
                "4.\tUczestnikiem Aktywacji może być pełnoletnia osoba fizyczna posiadająca miejsce stałego zamieszkania na terytorium Rzeczpospolitej Polskiej oraz pełną zdolność do czynności prawnych, z wyłączeniem osób, o których mowa w pkt. 5 poniżej. <br />" +
                "<br />\n" +
                "5.\tUczestnikami Aktywacji nie mogą być pracownicy ani osoby pozostające w stosunku zlecenia lub w innym stosunku prawnym, do którego stosuje się przepisy o zleceniu z&nbsp;Organizatorem oraz Fundatorem Aktywacji oraz członkowie rodzin wskazanych osób do drugiego stopnia pokrewieństwa.<br />" +
                "<br />\n" +
                "6.\tSerwis internetowy <u>www.promocja.example</u> korzysta z plików cookies. Usunięcie przez Uczestnika plików cookies w trakcie trwania Aktywacji może skutkować utratą rozgrywki i&nbsp;utratą możliwości odbioru nagrody, za co Organizator Aktywacji nie ponosi odpowiedzialności. Organizator nie ponosi również odpowiedzialności za indywidualne ograniczenia w zakresie stosowania przez Uczestnika Aktywacji plików cookies, które mogą wpłynąć na funkcjonowanie strony. <br />" +
                "<br /></p>\n" +
                "                    <h6 >§ 3. UCZESTNICTWO</h6>\n" +
                "<p>1.\tZgłoszenie uczestnictwa w Aktywacji następuje, według wyboru Uczestnika,  poprzez: <br />" +
                "<br />\n" +
                "    a)\tWejście na stronę <u>www.promocja.example</u> za pośrednictwem komputera. Po wejściu na stronę <u>www.promocja.example</u>, w celu wzięcia udziału w Aktywacji, w terminie od 4&nbsp;października 2016r. do 10 października 2016r. Uczestnik zobowiązany jest do podania swojego adresu email, zaakceptowania zgody na przetwarzanie danych osobowych oraz zaakceptowaniu regulaminu. Po podaniu adresu email Uczestnik dostaje informację o&nbsp;czasie w jakim nastąpi jego rozgrywka. Aby użytkownik mógł rozpocząć rozgrywkę, musi 15&nbsp;sekund przed nadejściem jego kolejki, kliknąć przycisk potwierdzenia chęci gry. Jeżeli użytkownik nie potwierdzi z chęci gry, jego możliwość gry zostaje  zablokowana, natomiast armatką zacznie sterować automatyczny skrypt. Wykonuje on losowe ruchy i strzały.<br />" +
                "<br /></p>\n" +
                "<p >Użytkownik może oczekiwać swoją kolej na stronie, lub kliknąć w otrzymany drogą mailową link. Unikatowy link jest aktywny przez cały czas oczekiwania na swoją rozgrywkę. W ten sposób, użytkownik może rozgrywać grę na innym komputerze, niż tym, na którym zarejestrował się do kolejki.<br />" +
                "<br />\n" +
                "W ciągu 15 sekund przed rozpoczęciem gry użytkownika, ukazuje się streaming przekazujący obraz bezpośrednio z kamery zamontowanej na armatce, zegar pokazujący czas do rozpoczęcia gry. W momencie rozpoczęcia się gry dla danego użytkownika, ukazuje się informacja o możliwości sterowania armatką oraz strzelaniem.<br />" +
                "<br />\n" +
                "W przypadku wygranej rozgrywka kończy się, a użytkownikowi wyświetla się formularz do uzupełnienia danych kontaktowych zawierający pola: imię, nazwisko oraz telefon kontaktowy. Na podany wcześniej adres e-mail zostanie wysłany unikalny kod, który umożliwi odbiór wygranej nagrody w Centrum Outlet. <br />" +
                "<br /></p>\n" +
                "<p>W przypadku wykończenia liczby strzałów lub skończenia się czasu gry, rozgrywka kończy się i wyświetlana jest informacja na temat przegranej. Łącznie do rozdania jest 10&nbsp;000 nagród.<br />" +
                "<br /> </p>\n" +

                "\n" +
                "<p>b)\tWejście na stronę <u>www.promocja.example</u> za pośrednictwem urządzenia mobilnego.  Uczestnik wchodzący na stronę Aktywacji z poziomu urządzenia mobilnego zostaje poinformowany o konieczności pobrania aplikacji na system Android. Jest ona niezbędna do wzięcia udziału w Aktywacji. Aplikacja do pobrania będzie dostępna w terminie 4-10 października 2016 roku, z Google Market pod nazwą „10 urodziny Centrum Outlet”. Aby rozpocząć rozgrywkę Uczestnik zobowiązany jest do podania swojego adresu email, zaakceptowania zgody na przetwarzanie danych osobowych oraz regulaminu. Po podaniu adresu Uczestnik dostaje informację o czasie w jakim nastąpi jego rozgrywka. Aby użytkownik mógł rozpocząć rozgrywkę, musi 15 sekund przed nadejściem jego kolejki, mieć włączoną aplikacje oraz kliknąć przycisk potwierdzenia chęci gry. Jeżeli użytkownik nie potwierdzi chęci gry, jego możliwość gry zostaje zablokowana, natomiast armatką zacznie sterować automatyczny skrypt. Wykonuje on losowe ruchy i strzały.<br />" +
                "<br /></p>\n" +
                "<p >Użytkownik może oczekiwać na swoją kolej w aplikacji, lub kliknąć w otrzymany drogą mailową link. Unikatowy link jest aktywny przez cały czas oczekiwania na swoją rozgrywkę.<br />" +
                "<br />\n" +
                "W ciągu 15 sekund przed rozpoczęciem kolejki użytkownika, ukazuje się streaming przekazujący obraz bezpośrednio z kamery zamontowanej na armatce, zegar pokazujący czas gry. W momencie rozpoczęcia się gry dla danego użytkownika, ukazuje się informacja o możliwości sterowania armatką oraz strzelaniem.<br />" +
                "<br />\n" +
                "W przypadku wygranej rozgrywka kończy się, a użytkownikowi wyświetla się formularz do uzupełnienia danych kontaktowych zawierający pola: imię, nazwisko oraz telefon kontaktowy. Na podany wcześniej adres e-mail zostanie wysłany unikalny kod, który umożliwi odbiór nagrody w Centrum Outlet. <br />" +
                "<br /></p>\n" +
                "<p>W przypadku wykończenia liczby strzałów lub skończenia się czasu kolejki, rozgrywka kończy się i wyświetlana jest informacja na temat przegranej. Łącznie do rozdania jest 10&nbsp;000 nagród. <br />" +
                "<br /></p>\n" +
                "<p >2.\tNa każdego, zarejestrowanego Uczestnika przypada 1 minuta (60 sekund) na rozgrywkę, zgodnie z kolejką. Każdy następny, zarejestrowany użytkownik, począwszy od pierwszego zarejestrowanego Uczestnika, jest ustawiany, jako kolejny numer, w kolejności rosnącej. Do czasu każdego użytkownika doliczane jest dodatkowe 5 sekund w kolejce – jest to czas potrzebny za zresetowanie ustawienia armatki i przywrócenie jej pozycji do stanu zerowego. <br />" +
                "<br />\n" +
                "\u2981 W przypadku błędu mechanicznego armatki, użytkownikowi zostaje wyświetlony odpowiedni komunikat, a streaming zostaje wyłączony. Użytkownicy, którzy ze względu na przesunięcie kolejki, nie będą w stanie zmieścić się z grą w ramach czasowych wyznaczonych dla danego dnia tracą możliwość gry.<br />" +
                "<br /> \n" +
                "3.\tW każdej rozgrywce Uczestnik ma możliwość oddania 3 strzałów.  Aby wygrać wystarczy, że Uczestnik odda 1 celny strzał. W czasie rozgrywki Uczestnik musi tak ustawić działko, aby kula przez nie wystrzelona trafiła w jedno z&nbsp;2&nbsp;premiowanych pól na tarczy. Pola premiowane na tarczy są opisane na stronie <u>www.promocja.example</u>. Sterowanie armatką możliwe jest tylko i&nbsp;wyłącznie przez stronę <u>www.promocja.example</u> lub <u>dedykowaną aplikację na urządzenia z systemem Android</u>. Po każdym strzale ukazuje się informacja na temat trafienia. Jeżeli kula z armatki trafi w nagrodę, Użytkownikowi ukazuje się informacja o&nbsp;wygranej, w przeciwnym razie ukazuje się informacja o braku wygranej.<br />" +
                "<br /> </p>\n" +
                "<p>Użytkownik porusza armatką za pomocą klawiszy na klawiaturze:<br />" +
                "<br />\n" +
                "Strzałka w górę – ruch do góry<br />" +
                "<br />\n" +
                "Strzałka w dół – ruch w dół<br />" +
                "<br />\n" +
                "Strzałka w prawo – ruch w prawo<br />" +
                "<br />\n" +
                "Strzałka w lewo – ruch w lewo<br />" +
                "<br />\n" +
                "Spacja – strzał<br />" +
                "<br /></p>\n" +

                "\n" +
                "<p>4.\tWarunkami niezbędnym do wzięcia udziału w Aktywacji jest podanie adresu email, akceptacja warunków Aktywacji, poprzez akceptację Regulaminu oraz wyrażenie zgody na przetwarzanie danych osobowych. Akceptacja następuje poprzez zaznaczenie odpowiednich pól w serwisie <u>www.promocja.example</u>. <br />" +
                "<br />\n" +
                "    5.\tSerwis <u>www.promocja.example</u> jest kompatybilny z następującymi przeglądarkami jednocześnie do poprawnego funkcjonowania wymagana jest zainstalowana wtyczka Adobe Flash (dla wszystkich przeglądarek): Internet Explorer 11, Internet Explorer 10, Internet Explorer 9, Mozilla Firefox (obecna wersja przeglądarki obecna na rynku na dzień 20.09), Chrome (wersja przeglądarki obecna na rynku na dzień 20.09), Opera (obecna wersja przeglądarki obecna na rynku na dzień 20.09), Safari.<br />" +
                "<br />\n" +
                "6.\tOrganizator nie ponosi odpowiedzialności za usługi telekomunikacyjne w tym zapewniające dostęp do sieci Internet Uczestnikom gry.<br />" +
                "<br />\n" +
                "7.\tOrganizator nie jest odpowiedzialny za brak możliwości wzięcia udziału w Konkursie wskutek problemów technicznych z przesyłaniem danych niezależnych od niego (w&nbsp;szczególności wskutek przerw w dostawie prądu lub problemów po stronie dostawcy usług Internetowych) ani nie gwarantuje, że strony sieci internetowej będą wolne od zakłóceń lub błędów niezależnych od Organizatora. Organizator nie bierze odpowiedzialności za utratę danych lub ich uszkodzenia podczas lub po transmisji z&nbsp;przyczyn od niego niezależnych od niego.<br />" +
                "<br />\n" +
                "</p>\n" +
                "                    <h6 >§ 4. ZAŁOŻENIA AKTYWACJI</h6>\n" +
                "<p>1.\tCelem Aktywacji jest promocja marki Centrum Outlet <br />" +
                "<br />\n" +
                "    2.\tNiedopuszczalne jest wszelkiego rodzaju ingerowanie w&nbsp;mechanizm Aktywacji, w&nbsp;szczególności użycie skryptów lub jakiegokolwiek oprogramowania, które w&nbsp;jakikolwiek sposób automatyzuje działania Uczestnika podejmowane w Aktywacji. Niedopuszczalne jest nieuczciwe wpływanie na wyniki Aktywacji. <br />" +
                "<br /></p>\n" +
                "                    <h6 >§ 5. NAGRODY</h6>\n" +
                "<p>W przypadku otrzymania komunikatu o wygranej, o którym mowa w § 3 ust. 1 pkt a, oraz po prawidłowym wypełnieniu formularzy, o których mowa w § 3 ust. 1 pkt a, Uczestnik otrzymuje nagrodę przypisaną do premiowanego pola na tarczy, w które trafi piłeczką. Do każdego celnie wykonanego strzału przypisana jest jedna z poniższych nagród. Organizator przewiduje wydanie 10 tysięcy nagród.<br />" +
                "<br />\n" +
                "1.\tW przypadku trafienia w górną część tortu, która przedstawia świeczkę urodzinową w&nbsp;postaci cyfry „10” Uczestnik wygrywa jeden z 443 zestawów kuponów o wartości 50 zł każdy, do zrealizowania w&nbsp;określonych punktach na terenie Centrum Outlet. Kupony występują w wersjach o różnej wartości: 50 PLN, 20 PLN i 10 PLN. Uczestnik obiera je w&nbsp;różnych konfiguracjach: 1 x 50 zł, 2 x 20 zł i 1 x 10 zł lub 5 x 10 złotych. Odbiór konfiguracji jest uzależniony od bieżącej dostępność. Im szybciej dany Użytkownik zgłosi się do Centrum Outlet po odbiór nagrody, tym większym wyborem będzie dysponował. Ilość kuponów jest ograniczona i dostępna do wyczerpania zapasów.<br />" +
                "<br />\n" +
                "2.\tW przypadku trafienia w dolną część tortu, która przedstawia trzy poziomowy tort Uczestnik wygrywa jeden z procentowych kuponów rabatowych. Kupony występują w&nbsp;wersjach o różnej wartości rabatu: -30%, -25%, -20%, -15% i -10%. Procentowe kupony rabatowe są ważne tylko w wybranych sklepach. Uczestnik ma możliwość wybrania sklepu z dostępnej puli, ale wybór ograniczony jest ich ilością. Im szybciej dany Użytkownik zgłosi się do Centrum Outlet po odbiór nagrody , tym większym wyborem będzie dysponował. Ilość kuponów jest ograniczona i dostępna do wyczerpania zapasów. Poniżej lista dostępnych kuponów wraz z wysokością zniżki, ilością dostępnych sztuk oraz miejscem ich realizacji.<br />" +
                "<br />\n" +
                "a)\t250 kuponów rabatowych w wysokości 30% do sklepów Big Star, La Vantil lub Olsen do zrealizowania na terenie Centrum Outlet<br />" +
                "<br />\n" +
                "b)\t450 kuponów rabatowych w wysokości 25% do sklepów Bellugio lub Scotfree do zrealizowania na terenie Centrum Outlet<br />" +
                "<br />\n" +
                "c)\t2730 kuponów rabatowych w wysokości 20% do sklepów Adventure Sports Rossignol, Bestseller, Brand Collection, Brand Collection for Ladies, Brugi, Converse, Danhen, Ecco, Franco Feruzzi, Greno, Home and Cook, Lancerto, Levi's, McArthur, Mustang, New Balance, Pepe Jeans, Reebok, Vistula Wólczanka lub Wel.com do zrealizowania na terenie Centrum Outlet<br />" +
                "<br />\n" +
                "d)\t305 kuponów rabatowych w wysokości 15% do sklepów Willsoor, Wittchen lub Peterson do zrealizowania na terenie Centrum Outlet<br />" +
                "<br />\n" +
                "e)\t100 kuponów rabatowych w wysokości 10% do sklepu Twoje Soczewki do zrealizowania na terenie Centrum Outlet<br />" +
                "<br />\n" +
                "3.\tKażdy uczestnik biorący udział w grze otrzyma nagrodę gwarantowaną w postaci kuponu na zakup kanapki Big Mac w McDonald’s za 5 złotych przy Centrum Outlet.<br />" +
                "<br />\n" +
                "4.\tNagrody zostaną wydane zgodnie z obowiązującymi przepisami prawa podatkowego.<br />" +
                "<br />\n" +
                "5.\tUczestnik Aktywacji,  z jednego adresu email może zarejestrować się tylko raz dziennie, co oznacza, iż ma szansę tylko na 1 rozgrywkę dziennie, w trakcie trwania Aktywacji. Sesja z&nbsp;danej przeglądarki również może zostać zarejestrowana tylko raz dziennie. <br />" +
                "<br />\n" +
                "6.\tNagrody nie będą podlegały wymianie na gotówkę ani na inne nagrody. Nie jest również możliwe odstąpienie prawa do nagrody na rzecz osób trzecich.<br />" +
                "<br />\n" +
                "7.\tW celu odebrania nagrody, każdy zwycięzca otrzyma na adres e-mail podany przy rejestracji unikatowy kod uprawniający go do odbioru nagrody.<br />" +
                "<br />\n" +
                "8.\tNagrody w Aktywacji Uczestnik musi odebrać osobiście poprzez zgłoszenie się w dniach 5-10 października 2016r. do Centrum Outlet, ul. Przykładowa 3, w godzinach jego pracy (informacja dostępna na outlet.example) oraz w dniach 14 i 21 października w godzinach 16-21. Nagrody wydawane będą przez hostessę po wcześniejszym zweryfikowaniu unikatowego kodu, który został wysłany do Uczestnika na podany przy rejestracji adres mailowy. Uczestnik może zostać również poproszony przez hostessę, o podanie swojego imienia i nazwiska oraz adresu emalii lub numeru telefonu w celu pełnego potwierdzenia danych osoby uprawnionej do odbioru nagrody.<br />" +
                "<br /> \n" +
                "9.\tZwycięzca jest uprawniony do wykorzystania kuponów w terminie określonym na każdym z&nbsp;kuponów. Kuponami płaci się bezpośrednio w sklepie przy kasie. Kupony mogą się łączyć, ale nie może być z nich wydawana reszta jeśli zakupy są na mniejsza kwotę niż wartość kuponu. Kupony można zrealizować w sklepach znajdujących się tylko na terenie Centrum Outlet.<br />" +
                "<br /></p>\n" +
                "                    <h6 >§ 6. DANE OSOBOWE</h6>\n" +
                "<p>1.\tFirma Przykładowa Sp. z o.o., z siedzibą w Warszawie, ul. Testowa 2, 00-002 Warszawa, wpisaną do rejestru przedsiębiorców prowadzonego przez Sąd Rejonowy dla m.st. Warszawy w Warszawie, XII Wydział Gospodarczy Krajowego Rejestru Sądowego pod numerem KRS 0000000002, o kapitale zakładowym 19.864.500,00 PLN, NIP 000-00-00-002 jest Administratorem Danych Osobowych uczestników Aktywacji, których dane gromadzone są dla celów związanych z przeprowadzeniem i rozstrzygnięciem Aktywacji na podstawie zgody udzielonej przez ww. osoby zgodnie z art. 23 ust 1 pkt 1 ustawy z dnia 29 sierpnia 1997 r. o ochronie danych osobowych (tekst jedn. Dz. U. z 2002 r. Nr 101, poz. 926 ze zm., dalej UODO) oraz z przeznaczeniem do wykorzystania ich w celach marketingowych. <br />" +
                "<br />\n" +
                "2.\tPo uzyskaniu odrębnej zgody dane uczestników Aktywacji mogą być wykorzystywane przez Administratora Danych także do wysyłania informacji handlowych za pomocą środków komunikacji elektronicznej w tym na wskazany przeze mnie adres e-mail zgodnie z ustawą o świadczeniu usług drogą elektroniczną z dnia 18 lipca 2002 r. (Dz.U z 2002 r. nr 144, poz. 1204, z późn. zm.). <br />" +
                "<br />\n" +
                "3.\tBez odrębnej zgody zgromadzone dane osobowe nie będą udostępniane odbiorcom danych w rozumieniu art. 7 pkt 6 UODO. Uczestnikom przysługuje prawo dostępu do treści danych oraz możliwość ich poprawiania a w sytuacji przetwarzania ich danych w celach marketingowych możliwość wniesienia sprzeciwu. Podanie danych jest dobrowolne niemniej jednak bez ich podania nie jest możliwe zrealizowanie określonych powyżej celów.<br />" +
                "<br />\n" +
                "4.\tOkres przetwarzania danych osobowych Uczestników, biegnie od momentu ich przekazania przez Uczestników.<br />" +
                "<br /> </p>\n" +
                "\n" +
                "\n" +
                "\n" +
                "                    <h6 >§ 7 POSTĘPOWANIE REKLAMACYJNE</h6>\n" +
                "<p>1.\tWszelkie reklamacje dotyczące Aktywacji Uczestnicy powinni zgłaszać na adres: kontakt@promocja.example<br />" +
                "<br /> \n" +
                "2.\tReklamacje mogą być zgłaszane w terminie do 14 dni od daty zakończenia Aktywacji. <br />" +
                "<br />\n" +
                "3.\tReklamacja powinna zawierać imię, nazwisko, adres email i numer telefonu, jak również dokładny opis i uzasadnienie reklamacji. <br />" +
                "<br />\n" +
                "4.\tReklamacje rozpatrywane będą przez Organizatora. <br />" +
                "<br />\n" +
                "5.\tOrganizator rozpatrywać będzie reklamacje Uczestników na podstawie niniejszego Regulaminu. <br />" +
                "<br />\n" +
                "6.\tOrganizator rozpatrzy reklamację w terminie do 14 dni od dnia jej doręczenia. O decyzji Organizatora Uczestnik zostanie poinformowany drogą mailową. Decyzja Organizatora zawierająca uzasadnienie zostanie nadana  do Uczestnika, na adres podany przez Uczestnika, w terminie 2  dni od daty rozpatrzenia reklamacji.<br />" +
                "<br /></p>\n" +
                "                    <h6 >§ 8. POSTANOWIENIA KOŃCOWE</h6>\n" +
                "<p>Niniejszy Regulamin wchodzi w życie z dniem 4 października 2016 roku.</p>\n" +
                "       \n" +
                "    </div>\n" +
                "</div>\n" +
                "</BODY></HTML>";

        // Loads the string as the WebView's page; the markup references no external resources, so
        // nothing is fetched. The MIME type carries a charset parameter, so the Polish characters
        // are read as UTF-8, matching the meta tag in HEAD. The third argument is not "base64", so
        // the WebView treats the data as plain text with URL-style escaping. Switching to base64
        // content would mean encoding the string first and passing exactly "base64". No base URL
        // is supplied, so any relative link added to the markup would have nothing to resolve
        // against.
        webView.loadData(htmlstr, "text/html; charset=utf-8", "utf-8");
        // Loading is asynchronous, so the method returns while the WebView may still be parsing
        // the page. It returns the inflated root rather than the WebView, which leaves the layout
        // file in charge of whatever surrounds the WebView on screen.
        return v;
    }


    /**
     * Runs when the fragment's view hierarchy is torn down, which can happen while the fragment
     * itself lives on, for example on the back stack. Releasing the binding here stops the
     * fragment from holding the old WebView, and through it the old view tree and its Context,
     * until the next onCreateView binds a new one.
     */
    @Override
    public void onDestroyView() {
        // The superclass call comes first and cannot be dropped. Fragment checks that subclasses
        // call through from onDestroyView and throws if they do not.
        super.onDestroyView();
        // Delegates to the generated binder's unbind, which sets webView to null. Any code that
        // still holds this fragment and reaches webView afterwards, such as a late callback, gets
        // a NullPointerException, so such code must check for null first.
        ButterKnife.unbind(this);
    }
}
